/*
 * Wraps a Float as a FLOAT scalar node; it equals only another FloatNode of the same value,
 * ordered by Scala's Float ordering.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class FloatNode(value: Float) extends ScalarNode(value, TypeCode.FLOAT) {
  override protected type InternalType = Float
  override def equals(other: Any): Boolean = other match {
    case otherNode: FloatNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Float]
}
