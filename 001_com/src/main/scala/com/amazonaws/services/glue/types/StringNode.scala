package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode
import org.apache.spark.unsafe.types.UTF8String

case class StringNode(value: String) extends ScalarNode(value, TypeCode.STRING) {
  override protected type InternalType = String

  // The UTF-8 bytes the reader already holds for this value, if it passed them.
  @transient private var bytes: Array[Byte] = null

  def this(value: String, bytes: Array[Byte]) = {
    this(value)
    this.bytes = bytes
  }

  /** The value as Spark's internal string, built from the reader's bytes when it kept them. */
  def utf8: UTF8String =
    if (bytes != null) UTF8String.fromBytes(bytes) else UTF8String.fromString(value)

  override def equals(other: Any): Boolean = other match {
    case otherNode: StringNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering[String]
}

object StringNode extends Serializable {
  def apply(value: String, bytes: Array[Byte]): StringNode = new StringNode(value, bytes)
}
