package com.amazonaws.services.glue

import com.amazonaws.services.glue.types._

object DynamicRecordOrdering extends Serializable {
  /**
    * Returns true iff a DynamicNode is comparable.
    */
  def isSortable(node: DynamicNode) = node match {
    case n: ScalarNode => true
    case n: NullNode => true
    case _ => false
  }
}

/**
  * An Ordering for DynamicRecords, use with orderBy.
  *
  * @param fields paths of the fields by which to order records.
  */
class DynamicRecordOrdering(fields: Seq[String])
  extends Ordering[DynamicRecord] {

  val ord = new DynamicNodeOrdering()

  /**
   * Fields are compared in the given order, and the first unequal field decides.
   */
  override def compare(x: DynamicRecord, y: DynamicRecord): Int = {
    ord.compare(fields.map(x.getFieldNode).toArray,
                fields.map(y.getFieldNode).toArray)
  }
}

/**
  * Ordering[Array[Option[DynamicNode]]] for orderBy.
  *
  * Rules for ordering (left to right):
  * Throws error if you try to compare a non-scalar, non-null node.
  * Null/None Fields are smaller than all values.
  * NullNodes are smaller than all values except null/None Fields.
  * Scalar Nodes are compared using their ordering.
  * Comparing ScalarNodes of different types throws an error.
  */
class DynamicNodeOrdering extends Ordering[Array[Option[DynamicNode]]] {
  override def compare(x: Array[Option[DynamicNode]], y: Array[Option[DynamicNode]]): Int = {
    // zip stops at the shorter array, so extra fields are ignored; arrays built from the same
    // fields list have equal length.
    x.zip(y).foreach{ case (left, right) => {
      // Both sides are checked before matching, so a non-scalar node throws even when the other
      // field is missing.
      if (left.exists(v => !DynamicRecordOrdering.isSortable(v))) {
        throw new IllegalArgumentException("Cannot partition on column of type " +
            left.get.nodeType.toString)
      }
      if (right.exists(v => !DynamicRecordOrdering.isSortable(v))) {
        throw new IllegalArgumentException("Cannot partition on column of type " +
            right.get.nodeType.toString)
      }
      (left, right) match {
        case (None, Some(right)) => return -1
        case (Some(left), None) => return 1
        case (Some(NullNode), Some(right)) if !right.isInstanceOf[NullNode] => return -1
        case (Some(left), Some(NullNode)) if !left.isInstanceOf[NullNode] => return 1
        case (Some(left: ScalarNode), Some(right: ScalarNode)) =>
          if (left.nodeType == right.nodeType) {
            // The cast relies on equal nodeType meaning both values suit left's ordering.
            val res = left.ordering.asInstanceOf[Ordering[Any]].compare(left.getValue, right.getValue)
            // left and right have different values
            if (res != 0) return res
          } else throw new IllegalArgumentException("Cannot compare columns with " +
            "different types " + left.nodeType.toString + " and " + right.nodeType.toString)
        // left and right are both missing or both NullNodes
        case _ => {}
      }
    }}
    // Every field tied, or no fields were given.
    0
  }
}
