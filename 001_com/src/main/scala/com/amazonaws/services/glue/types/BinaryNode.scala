/*
 * Wraps a byte array as a TypeCode.BINARY scalar node whose equality, hash and ordering follow the
 * bytes' contents, not the array's identity. equals and hashCode both read the bytes, so equal
 * contents hash alike, and clone copies the array.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode
import scala.util.hashing.MurmurHash3

case class BinaryNode(value: Array[Byte]) extends ScalarNode(value, TypeCode.BINARY) {

  override protected type InternalType = Array[Byte]

  override def equals(other: Any): Boolean = other match {
    case node: BinaryNode => value sameElements node.getValue.asInstanceOf[Array[Byte]]
    case _ => false
  }

  override def hashCode(): Int = MurmurHash3.seqHash(value.toSeq)

  override def clone(): BinaryNode = new BinaryNode(value.clone())

  // Unsigned lexicographic byte comparison; shorter array first on a common prefix
  override val ordering: Ordering[InternalType] = new Ordering[Array[Byte]] {
    override def compare(x: Array[Byte], y: Array[Byte]): Int = {
      val limit = if (x.length <= y.length) x.length else y.length
      var i = 0
      while (i < limit) {
        // Masking with 0xff reads bytes as 0 to 255, so byte -128 becomes 128 and sorts after 127.
        val res = (x(i) & 0xff) - (y(i) & 0xff);
        if (res != 0) {
          return res
        }
        i += 1
      }
      return x.length - y.length
    }
  }
}
