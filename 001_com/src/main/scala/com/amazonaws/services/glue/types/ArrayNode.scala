package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

import scala.collection.mutable.ArrayBuffer

/**
 * A node representing the array datatype that consists of a collection of DynamicNodes.
 */
case class ArrayNode(var value: ArrayBuffer[DynamicNode]) extends DynamicNode {

  def this() = this(new ArrayBuffer[DynamicNode]())

  override def getValue: ArrayBuffer[DynamicNode] = value

  override def nodeType: TypeCode = TypeCode.ARRAY

  /**
   * Get the DynamicNode found at the specified index. If the index is out of bounds, returns None
   */
  def get(index: Int): Option[DynamicNode] = {
    // Both bounds are checked, so a negative or too-large index gives None instead of throwing.
    if (index > -1 && index < value.size) Some(value(index)) else None
  }

  /**
   * Adds the specified DynamicNode to this array.
   */
  def add(node: DynamicNode): ArrayBuffer[DynamicNode] = {
    // This returns the underlying buffer itself, not a copy.
    this.value += node
  }

  /**
   * Removes and retuns the DynamicNode found at the specified index. If the index is out of
   * bounds, returns None.
   */
  def remove(index: Int): Option[DynamicNode] = {
    if (index > -1 && index < value.size) Some(value.remove(index)) else None
  }

  /**
   * Replaces the DynamicNode at the specified index with the given DynamicNode.
   */
  def update(index: Int, node: DynamicNode): Unit = {
    // There is no bounds check here. An out-of-range index throws from ArrayBuffer.
    value(index) = node
  }

  /**
   * Checks if the array contains any values.
   */
  def isEmpty: Boolean = value.isEmpty

  /**
   * Returns an iterator of the DynamicNodes in this array.
   */
  def toIterator: Iterator[DynamicNode] = value.iterator

  override def toJson: String = {
    val sb = new StringBuilder
    sb.append("[")
    // Quoting is always on, so string elements render as "x". Nested maps are rendered with their
    // own toJson.
    sb.append(value.map(DynamicNode.quote(_, true)).mkString(", "))
    sb.append("]")
    sb.toString
  }

  /**
   * Checks that another object is equal to this ArrayNode. Returns true if the other object is an
   * ArrayNode with elements equal to the elements in this node (with the same index), and
   * returns false otherwise.
   */
  override def equals(other: Any): Boolean = other match {
    // Comparison is element by element and depends on order.
    case otherArray: ArrayNode => value.toSeq == otherArray.getValue.toSeq
    case _ => false
  }

  /**
   * Returns a hash code value for the elements of the array.
   */
  override def hashCode(): Int = value.hashCode()

  /**
   * Only the buffer is copied. Element nodes are shared, so changes inside a nested node show in
   * both arrays.
   */
  override def clone(): ArrayNode = new ArrayNode(value.clone())
}
