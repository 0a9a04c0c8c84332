/*
 * Holds a map as two parallel buffers, keys and values, matched by index, so every change must
 * touch both at the same position. get, has, put and remove turn a raw key into a scalar node,
 * then search linearly with indexOf, which relies on the key nodes' equals. Insertion order is
 * kept, and put on an existing key replaces its value in place.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

import scala.collection.mutable.ArrayBuffer

/**
 * A map: keys (any scalar node) paired by index with their values.
 */
case class MapNode(keys: ArrayBuffer[DynamicNode], values: ArrayBuffer[DynamicNode]) extends DynamicNode {

  def this() = this(new ArrayBuffer[DynamicNode](), new ArrayBuffer[DynamicNode]())

  def keyArray(): ArrayBuffer[DynamicNode] = keys

  def keyArray(index: Int): DynamicNode = keys(index)

  def valueArray(): ArrayBuffer[DynamicNode] = values

  def size(): Int = keys.size

  def isEmpty: Boolean = keys.isEmpty

  /** The entries, key to value, in order. */
  override def getValue: Seq[(DynamicNode, DynamicNode)] = keys.zip(values)

  def value: Seq[(DynamicNode, DynamicNode)] = getValue

  override def nodeType: TypeCode = TypeCode.MAP

  private def toKey(key: Any): DynamicNode = key match {
    case node: DynamicNode => node
    case raw => ScalarNode(raw)
  }

  def get(key: Any): Option[DynamicNode] = {
    val i = keys.indexOf(toKey(key))
    if (i < 0) None else Some(values(i))
  }

  def has(key: Any): Boolean = keys.contains(toKey(key))

  /** Sets the value of a key (a node or a raw scalar); returns the value it replaces. */
  def put(key: Any, node: DynamicNode): Option[DynamicNode] = {
    val k = toKey(key)
    val i = keys.indexOf(k)
    if (i < 0) {
      // Both buffers grow together to keep the indexes aligned.
      keys += k
      values += node
      None
    } else {
      val old = values(i)
      values(i) = node
      Some(old)
    }
  }

  def remove(key: Any): Option[DynamicNode] = {
    val i = keys.indexOf(toKey(key))
    if (i < 0) None else {
      keys.remove(i)
      Some(values.remove(i))
    }
  }

  def toIterator: Iterator[(DynamicNode, DynamicNode)] = getValue.iterator

  override def toJson: String =
    // Each key's toJson is escaped and wrapped in quotes, so non-string keys become JSON strings.
    getValue.map { case (k, v) => "\"" + ScalarNode.withEscapedSpecialCharacters(k.toJson) + "\": " +
      DynamicNode.quote(v, true) }.mkString("{", ", ", "}")

  /**
   * Both buffers are copied; the key and value nodes are shared.
   */
  override def clone(): MapNode = new MapNode(keys.clone(), values.clone())
}
