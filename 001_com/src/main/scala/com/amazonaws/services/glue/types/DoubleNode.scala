/*
 * Wraps one Double as a scalar node with type code DOUBLE; a DoubleNode never equals a node of
 * another class, even with the same number.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class DoubleNode(value: Double) extends ScalarNode(value, TypeCode.DOUBLE) {
  override protected type InternalType = Double
  override def equals(other: Any): Boolean = other match {
    case otherNode: DoubleNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Double]
}
