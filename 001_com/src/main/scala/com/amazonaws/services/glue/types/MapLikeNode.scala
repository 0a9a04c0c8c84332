package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.util.GlueLinkedHashMap

import scala.collection.mutable

/**
 * The abstract base class for a map of string keys to DynamicNode values.
 */
abstract class MapLikeNode(value: mutable.Map[String, DynamicNode]) extends DynamicNode {
  /**
   * Gets the value of the node as a Scala map
   */
  override def getValue: mutable.Map[String, DynamicNode] = value

  /**
   * Gets the DynamicNode that is located at the specified name in this map.
   */
  def get(name: String): Option[DynamicNode] = value.get(name)
    .orElse(value.get("`" + name + "`"))

  // Uses the keyed lookup when the underlying map is a GlueLinkedHashMap.
  private[glue] def get(name: String, key: Int): Option[DynamicNode] =
    // @unchecked is needed because the type arguments are erased. Other map types ignore the key.
    value match {
      case v: GlueLinkedHashMap[String, DynamicNode] @unchecked => v.get(name, key)
      case _ => value.get(name)
    }

  /**
   * Adds or replaces a DynamicNode that is located at the specified name in this map.
   */
  def put(name: String, node: DynamicNode): Option[DynamicNode] = {
    // The name is stored as given. An existing backtick-quoted entry for it is left in place.
    value.put(name, node)
  }

  // Uses the keyed insert when the underlying map is a GlueLinkedHashMap.
  private[glue] def put(name: String, key: Int, node: DynamicNode): Option[DynamicNode] = {
    value match {
      case v: GlueLinkedHashMap[String, DynamicNode] @unchecked => v.put(name, key, node)
      case _ => value.put(name, node)
    }
  }

  /**
   * Checks whether or not the map contains a DynamicNode at the specified location.
   */
  def has(name: String): Boolean = {
    // A name also matches its backtick-quoted form, so "a.b" is found under "`a.b`".
    value.contains(name) || value.contains("`" + name + "`")
  }

  /**
   * Removes the DynamicNode that is located at the specified name in this map.
   */
  def remove(name: String): Option[DynamicNode] = {
    // The backtick form is removed only when the plain name is absent, so at most one entry goes.
    value.remove(name).orElse(value.remove("`" + name + "`"))
  }

  /**
   * Clears all values from the map.
   */
  def clear(): Unit = {
    value.clear()
  }

  /**
   * Checks if the map contains any values.
   */
  def isEmpty: Boolean = value.isEmpty

  /**
   * Returns an iterator of tuples of field name and the corresponding DynamicNode in this map.
   */
  def toIterator: Iterator[(String, DynamicNode)] = value.iterator

  override def toJson: String = {
    toJson(true)
  }

  def toJson(useQuotes: Boolean): String = {
    val sb = new StringBuilder
    sb.append("{")
    // Keys are quoted but never escaped. Nested maps always quote, because their toJson ignores
    // useQuotes. With quotes off the output is {a: x, n: 1}.
    sb.append(value.map(child => new String(DynamicNode.quote(child._1, useQuotes) + ": " +
      DynamicNode.quote(child._2, useQuotes))).mkString(", "))
    sb.append("}")
    sb.toString
  }
}
