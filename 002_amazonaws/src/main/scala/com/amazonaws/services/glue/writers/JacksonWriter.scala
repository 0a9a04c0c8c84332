/*
 * Serialises each dynamic record by mapping traversal callbacks onto a Jackson generator, which a
 * subclass must create in init. write passes a callback object to record.traverse. done flushes
 * the generator and stream, then closes both in nested finally blocks so the stream is closed even
 * if an earlier step throws.
 */
package com.amazonaws.services.glue.writers

import java.sql.Date
import java.sql.Timestamp

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.RecordTraverser
import com.amazonaws.services.glue.types.SetNode
import com.fasterxml.jackson.core.JsonGenerator

abstract class JacksonWriter extends DynamicRecordStreamWriter {

  var generator: JsonGenerator = _

  /**
   * A new traverser is built on every access, so each write gets its own object, and every
   * callback writes to the shared generator field.
   */
  def traverser: RecordTraverser = new RecordTraverser {
    override def nullValue(): Unit = generator.writeNull()
    // Bytes are widened through shortValue to an Int and written as plain JSON numbers, so byte 7
    // is written as 7.
    override def byteValue(value: Byte): Unit = shortValue(value)
    override def binaryValue(value: Array[Byte]): Unit = generator.writeBinary(value)
    override def booleanValue(value: Boolean): Unit = generator.writeBoolean(value)
    override def shortValue(value: Short): Unit = generator.writeNumber(value.toInt)
    override def intValue(value: Int): Unit = generator.writeNumber(value)
    override def longValue(value: Long): Unit = generator.writeNumber(value)
    override def floatValue(value: Float): Unit = generator.writeNumber(value)
    override def doubleValue(value: Double): Unit = generator.writeNumber(value)
    override def decimalValue(value: BigDecimal): Unit = generator.writeNumber(value.underlying)
    override def stringValue(value: String): Unit = generator.writeString(value)
    // Dates and timestamps are written as their toString text, not as numbers.
    override def dateValue(value: Date): Unit = generator.writeString(value.toString)
    override def timestampValue(value: Timestamp): Unit = generator.writeString(value.toString)
    override def arrayStart(length: Int): Unit = generator.writeStartArray()
    override def arrayEnd(): Unit = generator.writeEndArray()
    // Sets become plain JSON arrays, so the output does not mark them as sets.
    override def setStart(set: SetNode): Unit = generator.writeStartArray()
    override def setEnd(): Unit = generator.writeEndArray()
    override def mapStart(length: Int): Unit = objectStart(length)
    // Map keys of any type become field names through toString, so an integer key 3 is written as
    // the name "3".
    override def mapKey(key: Any): Unit = objectKey(key.toString)
    override def mapEnd(): Unit = objectEnd()
    override def objectStart(length: Int): Unit = generator.writeStartObject()
    override def objectKey(key: String): Unit = generator.writeFieldName(key)
    override def objectEnd(): Unit = generator.writeEndObject()
  }

  override def write(record: DynamicRecord): Unit = {
    record.traverse(traverser)
  }

  override def done(): Unit = {
    try {
      generator.flush()
      generator.close()
      stream.flush()
    } finally {
      try {
        // Runs even when the earlier flush or close threw, so the generator's close is attempted
        // before the stream is closed.
        generator.close()
      } finally {
        stream.close()
      }
    }
  }
}
