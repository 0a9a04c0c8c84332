/*
 * Wraps a java.sql.Date as a DATE scalar node; the companion apply also builds one from Spark's
 * day count. It equals only another DateNode with an equal Date, and ordering compares epoch
 * milliseconds.
 */
package com.amazonaws.services.glue.types

import java.sql.Date

import com.amazonaws.services.glue.schema.TypeCode
import org.apache.spark.sql.catalyst.util.DateTimeUtils

case class DateNode(value: Date) extends ScalarNode(value, TypeCode.DATE) {
  override protected type InternalType = Date

  /** A date given as Spark's internal count of days since the epoch. */
  def this(days: Int) = this(DateTimeUtils.toJavaDate(days))

  override def equals(other: Any): Boolean = other match {
    case otherNode: DateNode => value == otherNode.getValue
    case _ => false
  }
  override val ordering: scala.math.Ordering[InternalType] = scala.math.Ordering.by[Date, Long](_.getTime)
}

object DateNode extends Serializable {
  def apply(days: Int): DateNode = new DateNode(days)
}
