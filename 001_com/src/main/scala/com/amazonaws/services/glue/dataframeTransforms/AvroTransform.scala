/*
 * Turns a decoded Avro value into Spark SQL values by walking its schema: processField picks a
 * handler by schema type, and the record, array, map and union handlers call it again for each
 * nested field, element, value or chosen branch. Records and unions come out as Rows, arrays as
 * Seqs, maps as Maps, and fixed and bytes as new byte arrays. Each handler casts the datum to the
 * type its schema implies.
 */
package com.amazonaws.services.glue.dataframeTransforms

import java.nio.ByteBuffer
import java.util.{HashMap => JHashMap}

import org.apache.avro.Schema.Type._
import org.apache.avro.Schema
import org.apache.avro.generic.GenericData
import org.apache.avro.generic.GenericData.Fixed
import org.apache.avro.generic.GenericRecord
import org.apache.spark.sql.Row

import scala.collection.JavaConverters._

object AvroTransform {
  
  def processField(schema: Schema, datum: Object): Any = schema.getType match {
    case RECORD => processRecord(datum, schema)
    case ARRAY => processArray(datum, schema)
    case MAP => processMap(datum, schema)
    case UNION => processUnion(datum, schema)
    // FIXED and BYTES pass a (datum, schema) tuple, and their handlers take the first element of
    // any Product, so they accept either the tuple or a bare value.
    case FIXED => processFixed((datum, schema))
    case BYTES => processBytes((datum, schema))
    case STRING | ENUM => processStringOrEnum(datum)
    case INT => processInt(datum)
    case LONG => processLong(datum)
    case FLOAT => processFloat(datum)
    case DOUBLE => processDouble(datum)
    case BOOLEAN => processBoolean(datum)
    case NULL => processNull()
    case other => throw new IncompatibleSchemaException(s"Unsupported type $other")
  }

  private def processRecord(datum: Object, schema: Schema): Row = {
    val record = datum.asInstanceOf[GenericRecord]
    // Fields are read by name and emitted in schema order, so the Row's column positions follow
    // the schema.
    Row.fromSeq(schema.getFields.asScala.map (f => {
      processField(f.schema(), record.get(f.name()))
    }))
  }

  private def processArray(datum: Object, schema: Schema): Seq[Any] = {
    val array = datum.asInstanceOf[GenericData.Array[Object]]
    array.asScala.map { item =>
      processField(schema.getElementType, item)
    }
  }

  private def processMap(datum: Object, schema: Schema): Map[Any, Any] = {
    datum.asInstanceOf[JHashMap[Object, Object]].asScala.map {
      case (key, value) =>
        // Keys are turned into Strings with toString, so Avro string keys of any CharSequence type
        // become plain Strings.
        key.toString -> processField(schema.getValueType, value)
    }.toMap
  }

  private def processUnion(datum: Object, schema: Schema): Any = {
    val index = GenericData.get().resolveUnion(schema, datum)
    // Each union branch gets one slot, and only the branch that resolveUnion picks is filled: for
    // schema [null, string] and datum "a" the index is 1, giving Row(null, "a").
    Row.fromSeq(schema.getTypes.asScala.zipWithIndex.map(t => if (t._2 == index) processField(schema.getTypes.get(index), datum) else null))
  }

  private def processFixed(datum: Object): Array[Byte] = datum match {
    // The clone keeps the returned array from sharing storage with the Fixed.
    case (d: Product) => d.productIterator.next.asInstanceOf[Fixed].bytes().clone()
    case _ => datum.asInstanceOf[Fixed].bytes().clone()
  }

  private def processBytes(datum: Object): Array[Byte] = {
    val bytes = datum match {
      case (d: Product) => d.productIterator.next.asInstanceOf[ByteBuffer]
      case _ => datum.asInstanceOf[ByteBuffer]
    }
    // Only the bytes between position and limit are copied, and get moves the buffer's position up
    // to its limit.
    val byteArray = Array.ofDim[Byte](bytes.remaining())
    bytes.get(byteArray)
    byteArray
  }

  private def processStringOrEnum(datum: Object): String = datum.toString

  private def processInt(datum: Object): Int = datum.asInstanceOf[Int]

  private def processLong(datum: Object): Long = datum.asInstanceOf[Long]

  private def processFloat(datum: Object): Float = datum.asInstanceOf[Float]

  private def processDouble(datum: Object): Double = datum.asInstanceOf[Double]

  private def processBoolean(datum: Object): Boolean = datum.asInstanceOf[Boolean]

  private def processNull(): None.type = null
}
