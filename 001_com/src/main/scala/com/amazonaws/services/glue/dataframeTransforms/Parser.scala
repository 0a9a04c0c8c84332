/*
 * Decodes one streaming row into DynamicRecords. Column 0 holds an Avro container file, a JSON
 * string or CSV text. An optional second column holds Kafka headers that are copied onto each
 * record. Each parser loads the payload into its reader and collects every record, prepending each
 * one. A failure is logged, and the records read up to that point are returned.
 */
package com.amazonaws.services.glue.dataframeTransforms

import java.io.ByteArrayInputStream

import com.amazonaws.services.glue.{Builder, DynamicRecord, DynamicRecordBuilder}
import com.amazonaws.services.glue.log.GlueLogger
import com.amazonaws.services.glue.readers.{AvroReader, CSVReader, JSONReader}
import com.amazonaws.services.glue.streaming.StreamingConstant
import com.amazonaws.services.glue.types.{ArrayNode, DynamicNode, ObjectNode, StringNode}
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.avro.file.DataFileStream
import org.apache.avro.generic.{GenericDatumReader, GenericRecord}
import org.apache.spark.sql.Row

import scala.collection.mutable.ArrayBuffer

object Parser {
  val glueLogger = new GlueLogger

  /**
   * Each header row gives its key and value from positions 0 and 1, and nulls become empty
   * strings. The result is an array of key/value objects stored under the Kafka headers field.
   */
  private def appendKafkaHeaders(record: DynamicRecord, headers: Seq[Row]): Unit = {
    val headerNodes = ArrayBuffer[DynamicNode]()
    headers.foreach { r =>
      val key = if (r.isNullAt(0)) "" else r.getString(0)
      val value = if (r.isNullAt(1)) "" else r.getString(1)
      headerNodes += new ObjectNode(collection.mutable.LinkedHashMap[String, DynamicNode](
        "key" -> StringNode(key),
        "value" -> StringNode(value)
      ))
    }
    record.addField(StreamingConstant.KAFKA_HEADERS, ArrayNode(headerNodes))
  }

  def parseAvro(row: Row, completeUnion: String = "false"): Seq[DynamicRecord] = {
    val builder = new DynamicRecordBuilder()
    // An Avro reader built for this call that reads a data file from the supplied stream.
    val reader = new AvroReader(JsonOptions("completeUnion" -> completeUnion)) {
      private var streamReader: DataFileStream[Object] = null
      private var record: Object = null

      override def init(): Unit = {
        val datumReader = new GenericDatumReader[Object]()
        streamReader = new DataFileStream[Object](stream(), datumReader)
      }

      override def hasNext(): Boolean = {
        streamReader.hasNext()
      }

      override def next(builder: Builder): Unit = {
        if (streamReader.hasNext) {
          // Avro reuses the previous object as a buffer when it can.
          record = streamReader.next(record)
          if (record.isInstanceOf[GenericRecord]) {
            avroFieldParser.processField(streamReader.getSchema, record, builder)
          } else {
            builder.objectStart()
            builder.objectKey(streamReader.getSchema.getName)
            avroFieldParser.processField(streamReader.getSchema, record, builder)
            builder.objectEnd()
          }
        }
      }
    }

    var list: collection.mutable.Seq[DynamicRecord] = ArrayBuffer[DynamicRecord]()
    try {
      // The payload must be a byte array. Any other type throws and is handled by the catch below.
      reader.resetStream(new ByteArrayInputStream(row.get(0).asInstanceOf[Array[Byte]]))
      reader.init()
      while(reader.hasNext()) {
        reader.next(builder)
        // Headers are appended only when the row has exactly two fields and the second is
        // non-null.
        if (row.size == 2 && !row.isNullAt(1)) {
          appendKafkaHeaders(builder.getRecord, row.getSeq(1))
        }
        // Prepending means the returned order is the reverse of the read order.
        list = list.+:(builder.getRecord)
      }
    } catch {
      // The error is logged and not rethrown, so the caller gets a partial or empty list.
      case e: Throwable => {
        if (!row.isNullAt(0)){
          glueLogger.error(s"Failing to parse:${row.get(0)}")
        }
        glueLogger.error(e.getMessage)
      }
    }

    list
  }

  def parseJson(row: Row): Seq[DynamicRecord] = {
    val builder = new DynamicRecordBuilder()
    val reader = new JSONReader()
    var list: collection.mutable.Seq[DynamicRecord] = ArrayBuffer[DynamicRecord]()

    try {
      // The payload is a string, turned into bytes with the platform default charset.
      reader.resetStream(new ByteArrayInputStream(row.getString(0).getBytes))
      reader.init()
      while(reader.hasNext()) {
        reader.next(builder)
        if (row.size == 2 && !row.isNullAt(1)) {
          appendKafkaHeaders(builder.getRecord, row.getSeq(1))
        }
        list = list.+:(builder.getRecord)
      }
    } catch {
      case e: Throwable => {
        if (!row.isNullAt(0)){
          glueLogger.error(s"Failing to parse:${row.get(0)}")
        }
        glueLogger.error(e.getMessage)
      }
    }
    list
  }

  def parseCsv(row: Row, separator: String): Seq[DynamicRecord] = {
    val builder = new DynamicRecordBuilder()
    // The separator reaches the reader through its options.
    val reader = new CSVReader(JsonOptions("separator" -> separator))
    var list: collection.mutable.Seq[DynamicRecord] = ArrayBuffer[DynamicRecord]()

    try {
      reader.resetStream(new ByteArrayInputStream(row.getString(0).getBytes))
      reader.init()
      while(reader.hasNext()) {
        reader.next(builder)
        if (row.size == 2 && !row.isNullAt(1)) {
          appendKafkaHeaders(builder.getRecord, row.getSeq(1))
        }
        list = list.+:(builder.getRecord)
      }
    } catch {
      case e: Throwable => {
        if (!row.isNullAt(0)){
          glueLogger.error(s"Failing to parse:${row.get(0)}")
        }
        glueLogger.error(e.getMessage)
      }
    }

    list
  }
}
