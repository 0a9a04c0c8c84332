package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode
import com.amazonaws.services.glue.util.GlueLinkedHashMap

import scala.collection.mutable

/**
 * A struct: named fields, kept in insertion order. The root of every DynamicRecord.
 */
case class ObjectNode(value: mutable.Map[String, DynamicNode]) extends MapLikeNode(value) {

  def this() = this(new GlueLinkedHashMap[String, DynamicNode]())

  override def nodeType: TypeCode = TypeCode.STRUCT

  /** The fields keyed by their lower-cased names, for case-insensitive lookups. */
  def lowerValue: Map[String, DynamicNode] = value.map { case (k, v) => k.toLowerCase -> v }.toMap

  override def equals(other: Any): Boolean = other match {
    case otherNode: ObjectNode => value == otherNode.getValue
    case _ => false
  }

  override def hashCode(): Int = value.hashCode()

  /** Copies the fields map; the field nodes are shared. */
  override def clone(): ObjectNode = {
    val copy = new GlueLinkedHashMap[String, DynamicNode](value.size)
    copy ++= value
    ObjectNode(copy)
  }
}

object ObjectNode extends Serializable {

  def apply(): ObjectNode = new ObjectNode()

  def apply(capacity: Int): ObjectNode = ObjectNode(new GlueLinkedHashMap[String, DynamicNode](capacity))

  /**
   * The joined record of two records: the left fields, then the fields of the right frame
   * (`frameKeys`, its top-level field names). A right field whose name the left record already
   * holds is kept under `<frameName>.<field>`; a frame field the right record lacks is null.
   */
  def apply(frameKeys: Set[String], left: mutable.Map[String, DynamicNode],
            right: mutable.Map[String, DynamicNode], frameName: String): ObjectNode = {
    val joined = new GlueLinkedHashMap[String, DynamicNode](left.size + frameKeys.size)
    joined ++= left
    frameKeys.foreach { key =>
      val node = right.getOrElse(key, NullNode)
      val name = if (left.contains(key)) s"$frameName.$key" else key
      joined.put(name, node)
    }
    ObjectNode(joined)
  }
}
