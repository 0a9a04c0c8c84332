/*
 * Wraps a mutable HashSet of nodes as a SET node, so duplicates and membership depend on each
 * node's equals and hashCode. add changes the set in place, equality compares set contents, and
 * clone copies the set but shares the member nodes.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

import scala.collection.mutable

/**
 * A set of DynamicNodes.
 */
case class SetNode(var value: mutable.HashSet[DynamicNode]) extends DynamicNode {

  def this() = this(new mutable.HashSet[DynamicNode]())

  override def getValue: mutable.HashSet[DynamicNode] = value

  override def nodeType: TypeCode = TypeCode.SET

  def add(node: DynamicNode): mutable.HashSet[DynamicNode] = value += node

  def isEmpty: Boolean = value.isEmpty

  def toIterator: Iterator[DynamicNode] = value.iterator

  override def toJson: String = value.map(DynamicNode.quote(_, true)).mkString("[", ", ", "]")

  override def equals(other: Any): Boolean = other match {
    case otherSet: SetNode => value == otherSet.getValue
    case _ => false
  }

  override def hashCode(): Int = value.hashCode()

  override def clone(): SetNode = new SetNode(value.clone())
}
