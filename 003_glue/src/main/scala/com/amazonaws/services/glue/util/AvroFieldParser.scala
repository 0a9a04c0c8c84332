/*
 * Converts an Avro datum into a sequence of calls on a Builder by walking the datum and its schema
 * together. processField picks a handler from the schema's type. Record, array, map and union
 * handlers open the matching structure on the builder and call processField again with each
 * child's schema, so nested data is emitted depth first. Scalar handlers cast the datum and write
 * a single value. Each call gets a fresh AvroReaderContext that carries the builder, the datum
 * and, when needed, the schema and options.
 */
package com.amazonaws.services.glue.util

import java.nio.ByteBuffer

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.readers.AvroOptions
import org.apache.avro.Schema.Type._
import org.apache.avro.generic.{GenericData, GenericRecord}

import scala.collection.JavaConverters._

/**
 * The AvroOptions given here reach the handlers only through union contexts. Every process method
 * is public and open, so a subclass can change how any type is written.
 */
abstract class AvroFieldParser(avroOption: AvroOptions) extends processAvroRecordField{

  /**
   * Only record, array, map, union, fixed, bytes, int, long and the default case receive a schema
   * in their context, and only union receives the options. Overrides of the other handlers must
   * not read schemaOption or avroOptionsOption.
   */
  override def processField(schema: org.apache.avro.Schema, datum: Object, builder: Builder): Unit = { // scalastyle:ignore
    val dataType = schema.getType

    dataType match {
      case RECORD => processRecord(new AvroReaderContext(builder, datum, Option(schema)))
      case ARRAY => processArray(new AvroReaderContext(builder, datum, Option(schema)))
      case MAP => processMap(new AvroReaderContext(builder, datum, Option(schema)))
      case UNION => processUnion(new AvroReaderContext(builder, datum, Option(schema), Option(avroOption)))
      case FIXED => processFixed(new AvroReaderContext(builder, datum, Option(schema)))
      case BYTES => processBytes(new AvroReaderContext(builder, datum, Option(schema)))
      case STRING | ENUM => processStringOrEnum(new AvroReaderContext(builder, datum))
      case INT => processInt(new AvroReaderContext(builder, datum, Option(schema)))
      case LONG => processLong(new AvroReaderContext(builder, datum, Option(schema)))
      case FLOAT => processFloat(new AvroReaderContext(builder, datum))
      case DOUBLE => processDouble(new AvroReaderContext(builder, datum))
      case BOOLEAN => processBoolean(new AvroReaderContext(builder, datum))
      case NULL => processNull(new AvroReaderContext(builder, datum))
      case _ => processOther(new AvroReaderContext(builder, datum, Option(schema)))
    }
  }

  def processRecord(avroReaderContext: AvroReaderContext): Unit = {
    validateSchemaInContextIsNotEmpty(avroReaderContext)

    val builder = avroReaderContext.builder
    val record = avroReaderContext.datum.asInstanceOf[GenericRecord]

    builder.objectStart()
    // Keys are written in schema field order. Each value is looked up by field name, so the
    // datum's own field order does not matter.
    avroReaderContext.schemaOption.get.getFields.asScala.foreach { f =>
      builder.objectKey(f.name())
      processField(f.schema(), record.get(f.name()), builder)
    }
    builder.objectEnd()
  }

  def processArray(avroReaderContext: AvroReaderContext): Unit = {
    validateSchemaInContextIsNotEmpty(avroReaderContext)

    val builder = avroReaderContext.builder
    // The datum must be a GenericData.Array, and every item is read with the same element schema.
    val array = avroReaderContext.datum.asInstanceOf[GenericData.Array[Any]]
    builder.arrayStart()
    array.asScala.foreach { item =>
      processField(avroReaderContext.schemaOption.get.getElementType, item.asInstanceOf[Object], builder)
    }
    builder.arrayEnd()
  }

  def processMap(avroReaderContext: AvroReaderContext): Unit = {
    validateSchemaInContextIsNotEmpty(avroReaderContext)

    val builder = avroReaderContext.builder
    builder.mapStart()
    // The datum must be a java.util.HashMap. Keys go through toString, so Avro Utf8 keys come out
    // as plain strings, and entries follow HashMap iteration order.
    avroReaderContext.datum.asInstanceOf[java.util.HashMap[Any, Any]].asScala.foreach { case (key, value) =>
      builder.mapKey(key.toString)
      processField(avroReaderContext.schemaOption.get.getValueType, value.asInstanceOf[Object], builder)
    }
    builder.mapEnd()
  }

  def processUnion(avroReaderContext: AvroReaderContext): Unit = {
    validateSchemaInContextIsNotEmpty(avroReaderContext)
    validateAvroOptionInContextIsNotEmpty(avroReaderContext)

    val schema = avroReaderContext.schemaOption.get
    val datum = avroReaderContext.datum
    val builder = avroReaderContext.builder
    val avroOption = avroReaderContext.avroOptionsOption.get

    // resolveUnion returns the position of the branch that matches the datum. For union [null,
    // string] and the datum "a", it returns 1.
    val index = GenericData.get().resolveUnion(schema, datum)
    // The option is a string compared to "true" with case ignored. For [null, string] and "a",
    // this writes an object with key "null" set to null and key "string" set to "a".
    if (avroOption.completeUnion.equalsIgnoreCase("true")) {
      // every branch becomes a key; only the resolved branch carries the value, the others are null
      builder.objectStart()
      var i = 0
      schema.getTypes.asScala.foreach { t =>
        builder.objectKey(t.getFullName)
        if (i == index) {
          processField(schema.getTypes.get(index), datum, builder)
        }
        else {
          builder.nullValue()
        }
        i += 1
      }
      builder.objectEnd()
    }
    else {
      // Without completeUnion, only the resolved branch is written, with no wrapper object.
      processField(schema.getTypes.get(index), datum, builder)
    }
  }

  def processFixed(avroReaderContext: AvroReaderContext): Unit = {
    avroReaderContext.builder.binaryValue(
      avroReaderContext.datum.asInstanceOf[GenericData.Fixed].bytes().clone())
  }

  def processBytes(avroReaderContext: AvroReaderContext): Unit = {
    val bytes = avroReaderContext.datum.asInstanceOf[ByteBuffer]
    // Only the bytes between position and limit are copied. get moves the buffer's position to its
    // limit, so reading the same ByteBuffer again yields no bytes.
    val byteArray = new Array[Byte](bytes.remaining())
    bytes.get(byteArray)
    avroReaderContext.builder.binaryValue(byteArray)
  }

  def processStringOrEnum(avroReaderContext: AvroReaderContext): Unit = {
    // toString covers String, Utf8 and enum symbol datums.
    avroReaderContext.builder.stringValue(avroReaderContext.datum.toString())
  }

  def processInt(avroReaderContext: AvroReaderContext): Unit = {
    // A boxed Integer is unboxed here. In Scala, a null datum cast to Int becomes 0.
    avroReaderContext.builder.intValue(avroReaderContext.datum.asInstanceOf[Int])
  }

  def processLong(avroReaderContext: AvroReaderContext): Unit = {
    avroReaderContext.builder.longValue(avroReaderContext.datum.asInstanceOf[Long])
  }

  def processFloat(avroReaderContext: AvroReaderContext): Unit = {
    avroReaderContext.builder.floatValue(avroReaderContext.datum.asInstanceOf[Float])
  }

  def processDouble(avroReaderContext: AvroReaderContext): Unit = {
    avroReaderContext.builder.doubleValue(avroReaderContext.datum.asInstanceOf[Double])
  }

  def processBoolean(avroReaderContext: AvroReaderContext): Unit = {
    avroReaderContext.builder.booleanValue(avroReaderContext.datum.asInstanceOf[Boolean])
  }

  def processNull(avroReaderContext: AvroReaderContext): Unit = {
    avroReaderContext.builder.nullValue()
  }

  /**
   * Nothing is written to the builder here; the type and the value are only printed to standard
   * output.
   */
  def processOther(avroReaderContext: AvroReaderContext): Unit = {
    validateSchemaInContextIsNotEmpty(avroReaderContext)
    val datum = avroReaderContext.datum
    println("type: " + avroReaderContext.schemaOption.get.getType)
    if (datum == null)
      println("null")
    else
      println("value: " + datum.toString())
  }

  /**
   * Throws an IllegalArgumentException with no message.
   */
  def validateSchemaInContextIsNotEmpty(avroReaderContext: AvroReaderContext): Unit = {
    if (avroReaderContext.schemaOption.isEmpty) {
      throw new IllegalArgumentException() // TODO refactor: error message
    }
  }

  def validateAvroOptionInContextIsNotEmpty(avroReaderContext: AvroReaderContext): Unit = {
    if (avroReaderContext.avroOptionsOption.isEmpty) {
      throw new IllegalArgumentException() // TODO refactor: error message
    }
  }
}
