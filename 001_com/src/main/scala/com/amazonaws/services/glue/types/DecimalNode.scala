/*
 * Wraps a Scala BigDecimal as a DECIMAL scalar node, also accepting a Java BigDecimal; Scala
 * BigDecimal equality compares values, so 1.0 equals 1.00.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class DecimalNode(value: BigDecimal) extends ScalarNode(value, TypeCode.DECIMAL) {
  override protected type InternalType = BigDecimal

  def this(value: java.math.BigDecimal) = this(BigDecimal(value))

  override def equals(other: Any): Boolean = other match {
    case otherNode: DecimalNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[BigDecimal]
}
