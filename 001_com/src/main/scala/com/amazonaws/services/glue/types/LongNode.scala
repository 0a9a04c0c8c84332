package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

/**
 * Wraps one Long as a scalar node with type code LONG; ordering supplies the Long ordering
 * declared abstract in ScalarNode.
 */
case class LongNode(value: Long) extends ScalarNode(value, TypeCode.LONG) {
  override protected type InternalType = Long
  override def equals(other: Any): Boolean = other match {
    case otherNode: LongNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Long]
}
