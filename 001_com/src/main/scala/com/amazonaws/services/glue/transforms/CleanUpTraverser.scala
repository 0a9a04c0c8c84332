/*
 * Copies a record event by event into a DynamicRecordBuilder, removing every occurrence of the
 * cleanup text from string values along the way. Structural callbacks are forwarded one-to-one.
 * Each scalar callback goes through addVal, which picks the matching builder call by runtime type.
 * Keys and non-string values pass through untouched, and getRecord returns the copy once the
 * traversal is done.
 */
package com.amazonaws.services.glue.transforms

import java.sql.{Date, Timestamp}

import com.amazonaws.services.glue.types._
import com.amazonaws.services.glue.{DynamicRecord, DynamicRecordBuilder, RecordTraverser}

/**
 * A concrete @link{ RecordTraverser} for cleaning records
 */
private[glue] class CleanUpTraverser(cleanup: String) extends RecordTraverser {
  /**
   * Accumulates the output record; nothing in this class resets it, so one instance covers one
   * traversal.
   */
  private val builder = new DynamicRecordBuilder()

  /**
   * The length hint is dropped because the builder's start calls take no size.
   */
  override def objectStart(length: Int): Unit = builder.objectStart()

  override def objectKey(key: String): Unit = builder.objectKey(key)

  override def objectEnd(): Unit = builder.objectEnd()

  /**
   * Map keys are copied as given; only string values are ever sanitized.
   */
  override def mapKey(key: Any): Unit = builder.mapKey(key)

  override def mapStart(length: Int): Unit = builder.mapStart()

  override def mapEnd(): Unit = builder.mapEnd()

  override def arrayStart(length: Int): Unit = builder.arrayStart()

  override def arrayEnd(): Unit = builder.arrayEnd()

  override def setStart(set: SetNode): Unit = builder.setStart()

  override def setEnd(): Unit = builder.setEnd()

  override def nullValue(): Unit = addVal(null)

  override def byteValue(v: Byte): Unit = addVal(v)

  override def binaryValue(v: Array[Byte]): Unit = addVal(v)

  override def booleanValue(v: Boolean): Unit = addVal(v)

  override def shortValue(v: Short): Unit = addVal(v)

  override def intValue(v: Int): Unit = addVal(v)

  override def longValue(v: Long): Unit = addVal(v)

  override def floatValue(v: Float): Unit = addVal(v)

  override def doubleValue(v: Double): Unit = addVal(v)

  override def decimalValue(v: BigDecimal): Unit = addVal(v)

  override def stringValue(v: String): Unit = addVal(v)

  override def dateValue(v: Date): Unit = addVal(v)

  override def timestampValue(v: Timestamp): Unit = addVal(v)

  /**
   * Null is matched first, ahead of the typed patterns; Scala and Java BigDecimal both go to
   * decimalValue, and only the String case is rewritten.
   */
  private def addVal(v: Any) = v match {
    case null => builder.nullValue()
    case v: Byte => builder.byteValue(v)
    case v: Array[Byte] => builder.binaryValue(v)
    case v: Boolean => builder.booleanValue(v)
    case v: Short => builder.shortValue(v)
    case v: Int => builder.intValue(v)
    case v: Long => builder.longValue(v)
    case v: Float => builder.floatValue(v)
    case v: Double => builder.doubleValue(v)
    case v: BigDecimal => builder.decimalValue(v)
    case v: java.math.BigDecimal => builder.decimalValue(v)
    case v: String => builder.stringValue(sanitize(v, cleanup))
    case v: Date => builder.dateValue(v)
    case v: Timestamp => builder.timestampValue(v)
  }

  def getRecord: DynamicRecord = {
    builder.getRecord
  }

  /**
   * contains tests cleanup as literal text, and replace removes every occurrence of it as literal
   * text too. For example, cleanup "-" turns "a-b-c" into "abc".
   */
  def sanitize(str: String, cleanup: String): String = {
    if (str.contains(cleanup)) {
      str.replace(cleanup, "")
    } else str
  }
}
