/*
 * Wraps an Int as an INT scalar node; it equals only another IntegerNode of equal value, never a
 * ShortNode.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class IntegerNode(value: Int) extends ScalarNode(value, TypeCode.INT) {
  override protected type InternalType = Int
  override def equals(other: Any): Boolean = other match {
    case otherNode: IntegerNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Int]
}
