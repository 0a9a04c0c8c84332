/*
 * Wraps one Byte as a scalar node with type code BYTE; equality holds only against another
 * ByteNode with the same byte.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

case class ByteNode(value: Byte) extends ScalarNode(value, TypeCode.BYTE) {
  override protected type InternalType = Byte
  override def equals(other: Any): Boolean = other match {
    case otherNode: ByteNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[Byte]
}
