/*
 * Wraps a java.sql.Timestamp as a TIMESTAMP scalar node; the companion apply also builds one from
 * Spark's microseconds since the epoch.
 */
package com.amazonaws.services.glue.types

import java.sql.Timestamp

import com.amazonaws.services.glue.schema.TypeCode
import org.apache.spark.sql.catalyst.util.DateTimeUtils

case class TimestampNode(value: Timestamp) extends ScalarNode(value, TypeCode.TIMESTAMP) {
  override protected type InternalType = Timestamp

  /** A timestamp given as Spark's internal count of microseconds since the epoch. */
  def this(micros: Long) = this(DateTimeUtils.toJavaTimestamp(micros))

  override def equals(other: Any): Boolean = other match {
    case otherNode: TimestampNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] =
    // Timestamp.before compares nanoseconds too, so values that differ only below the millisecond
    // still order correctly.
    scala.math.Ordering.fromLessThan[Timestamp](_ before _)
}

object TimestampNode extends Serializable {
  def apply(micros: Long): TimestampNode = new TimestampNode(micros)
}
