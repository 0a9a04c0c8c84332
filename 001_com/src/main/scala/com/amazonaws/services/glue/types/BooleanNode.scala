/*
 * Wraps a Boolean as a BOOLEAN scalar node; it equals only another BooleanNode of the same value,
 * ordered false before true.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class BooleanNode(value: Boolean) extends ScalarNode(value, TypeCode.BOOLEAN) {
  override protected type InternalType = Boolean
  override def equals(other: Any): Boolean = other match {
    case otherNode: BooleanNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Boolean]
}
