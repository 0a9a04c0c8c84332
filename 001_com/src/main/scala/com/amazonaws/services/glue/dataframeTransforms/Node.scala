/*
 * Models a tree of Spark columns: a StructNode maps field names to child nodes, a ColumnNode leaf
 * carries a Column, and NullNode stands for a null literal. StructNode lookups accept a plain or
 * backtick-quoted name, and its key-taking overloads pass a precomputed key through when the
 * backing map is a GlueLinkedHashMap.
 */
package com.amazonaws.services.glue.dataframeTransforms

import com.amazonaws.services.glue.util.GlueLinkedHashMap
import org.apache.spark.sql.Column
import org.apache.spark.sql.functions.lit
import scala.collection.mutable.Map

abstract class Node(value: Any) extends Serializable with Cloneable {
  def getValue: Any = value
}

case object NullNode extends Node(lit(null))

case class StructNode(value: Map[String, Node]) extends Node(()) {

  override def getValue: Map[String, Node] = value

  def get(name: String): Option[Node] = {
    // The exact name is tried first, then its backticked form, so get("a") finds an entry stored
    // as "`a`".
    value.get(name).orElse(value.get(s"`${name}`"))
  }

  private[glue] def get(name: String, key: Int): Option[Node] = {
    value match {
      // GlueLinkedHashMap takes the precomputed key along with the name
      case glueLinkedHashMap: GlueLinkedHashMap[String, Node] =>
        glueLinkedHashMap.get(name, key)
      // For any other map the key is ignored and only the name is used.
      case _ => value.get(name)
    }
  }

  def put(name: String, node: Node): Option[Node] = {
    value.put(name, node)
  }

  private[glue] def put(name: String, key: Int, node: Node): Option[Node] = {
    value match {
      case glueLinkedHashMap: GlueLinkedHashMap[String, Node] =>
        glueLinkedHashMap.put(name, key, node)
      case _ => value.put(name, node)
    }
  }

  def has(name: String): Boolean = {
    value.contains(name) || value.contains(s"`${name}`")
  }

  def remove(name: String): Option[Node] = {
    // At most one entry is removed: if both "a" and "`a`" are present, remove("a") drops "a" and
    // leaves "`a`".
    value.remove(name).orElse(value.remove(s"`${name}`"))
  }

  def clear(): Unit = value.clear()

  def isEmpty: Boolean = value.isEmpty

  def toIterator: Iterator[(String, Node)] = value.iterator

  def this() = {
    this(new GlueLinkedHashMap[String, Node])
  }

  def this(capacity: Int) {
    this(new GlueLinkedHashMap[String, Node](capacity))
  }

  override def equals(other: Any): Boolean = other match {
    // Equality depends only on the map contents, so two structs with the same children compare
    // equal.
    case that: StructNode => value == that.value
    case _ => false
  }

  override def hashCode(): Int = value.hashCode()

  // copies the map; the nodes in it are shared
  override def clone(): StructNode = {
    new StructNode(value.clone())
  }

}

case class ColumnNode(value: Column) extends Node(()) {
  override def getValue: Column = value

  override def hashCode(): Int = value.hashCode()
}
