/*
 * Wraps a Short as a SHORT scalar node; it equals only another ShortNode of the same value, never
 * an IntegerNode, ordered numerically.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class ShortNode(value: Short) extends ScalarNode(value, TypeCode.SHORT) {
  override protected type InternalType = Short
  override def equals(other: Any): Boolean = other match {
    case otherNode: ShortNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Short]
}
