/*
 * Reads a DynamoDB table into Glue dynamic records through the Hadoop DynamoDB input format.
 * Construction copies the JSON options into a Hadoop JobConf and broadcasts it once, so a
 * SparkContext must be obtainable wherever the connection is built. getSplits turns the requested
 * split count into one DynamoPartition per parallel scan segment. getReader opens a Hadoop record
 * reader for one partition, and each next call walks the item's attributes through
 * attributeToRecord, which recurses into maps and lists and emits builder events. Callers should
 * call done to close the underlying reader.
 */
package com.amazonaws.services.glue.connections

import java.text.NumberFormat

import com.amazonaws.services.dynamodbv2.model.AttributeValue
import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.readers.DynamicRecordReader
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions}
import org.apache.hadoop.dynamodb.DynamoDBItemWritable
import org.apache.hadoop.dynamodb.read.DynamoDBInputFormat
import org.apache.hadoop.dynamodb.split.DynamoDBSegmentsSplit
import org.apache.hadoop.io.Text
import org.apache.hadoop.mapred.{JobConf, Reporter}
import org.apache.spark.broadcast.Broadcast
import org.apache.spark.{Partition, SerializableWritable, SparkContext}
import org.apache.spark.util.SerializableConfiguration

import scala.collection.JavaConverters._

private[glue] case class DynamoPartition(index: Int, @transient s: org.apache.hadoop.mapred.InputSplit)
  extends Partition {
  /**
   * The raw split is transient, so only this Writable wrapper travels with the partition when it
   * is serialized to executors.
   */
  val inputSplit = new SerializableWritable(s)
  /**
   * Hashing uses the index alone, while the case class equality still compares both fields.
   */
  override def hashCode(): Int = index
}

private[glue] class DynamoConnection (
  jsonOptions: JsonOptions)
  extends Connection
  with HasShortName {
  def this(jsonString: String) = {
    this(new JsonOptions(jsonString))
  }

  def this() = {
    this(JsonOptions())
  }

  def shortName: String = "dynamodb"

  /**
   * Built once per connection on the driver, so every reader on the executors shares one
   * configuration copy instead of shipping the options with each task.
   */
  private val broadcastedConf: Broadcast[SerializableConfiguration] = {
    val sc = SparkContext.getOrCreate()

    val conf = new JobConf(sc.hadoopConfiguration)

    // Copy every connection option into the job configuration
    if (jsonOptions != null) {
      // Every option value is cast to String, so a non-string value in the options fails here with
      // a ClassCastException.
      jsonOptions.toMap.foreach { option =>
        conf.set(option._1, option._2.asInstanceOf[String])
      }
    }

    // if we are passing a role arn make sure we set the customAWSCredentialsProvider
    if (jsonOptions != null && jsonOptions.toMap.get("dynamodb.sts.roleArn").isDefined) {
      // Runs after the option copy, so when a role ARN is present it overrides any credentials
      // provider the caller set.
      conf.set("dynamodb.customAWSCredentialsProvider",
               "com.amazonaws.services.glue.util.DynamoDbSTSAssumeRoleSessionCredentialsProvider")
    }

    sc.broadcast(new SerializableConfiguration(conf))
  }

  /**
   * The broadcast holds a Configuration that may not be a JobConf, in which case a new JobConf is
   * wrapped around it.
   */
  private def getJobConf : JobConf = broadcastedConf.value.value match {
    case j : JobConf => j
    case conf => new JobConf(conf)
  }

  override def getSplits: Array[Partition] = {
    // The value is clamped to the range 1 to 1000000, so "0" gives 1 and "5000000" gives 1000000,
    // while a non-numeric value throws NumberFormatException.
    val numSplits = {scala.math.max(scala.math.min(
      jsonOptions.toMap.getOrElse("dynamodb.splits", "1").asInstanceOf[String].toInt, 1000000), 1)}

    (0 until numSplits).map {
      // Each partition scans one segment out of numSplits total, so dynamodb.splits=4 yields
      // segments 0, 1, 2 and 3, each marked as one of 4.
      index => val split = new DynamoDBSegmentsSplit(null, 0L, index,
        java.util.Collections.singletonList(index), numSplits, null)
        DynamoPartition(index, split)
    }.toArray
  }

  /**
   * NumberFormat.parse returns a Long for integral text that fits and a Double otherwise, so "42"
   * becomes a long and "1.5" a double. Parsing follows the default locale.
   */
  private def numberBuilder(builder: Builder, nf: NumberFormat, value: String): Builder = {
    nf.parse(value) match {
      case b : java.lang.Byte => builder.byteValue(b)
      case d : java.lang.Double => builder.doubleValue(d)
      case f: java.lang.Float => builder.floatValue(f)
      case i: java.lang.Integer => builder.intValue(i)
      case l: java.lang.Long => builder.longValue(l)
      case s: java.lang.Short => builder.shortValue(s)
      case _ => builder.stringValue(value)
    }
  }

  /**
   * Each type field is tested on its own rather than as exclusive cases. Sets emit setStart/setEnd
   * events, maps emit objectStart, objectKey and objectEnd events, and lists emit
   * arrayStart/arrayEnd events.
   */
  private def attributeToRecord(attributeValue: AttributeValue, builder: Builder): Unit = {
    if (attributeValue.getS != null) {
      builder.stringValue(attributeValue.getS)
    }

    if (attributeValue.getN != null) {
      val nf = NumberFormat.getInstance()
      numberBuilder(builder, nf, attributeValue.getN)
    }

    if (attributeValue.getB != null) {
      val byteBuffer = attributeValue.getB
      val byteArray = new Array[Byte](byteBuffer.remaining())
      // ByteBuffer.get advances the buffer position, so a second read of the same attribute would
      // copy no bytes.
      byteBuffer.get(byteArray)
      builder.binaryValue(byteArray)
    }

    if (attributeValue.getSS != null) {
      builder.setStart()
      attributeValue.getSS.asScala.foreach { s =>
        builder.stringValue(s)
      }
      builder.setEnd()
    }

    if (attributeValue.getNS != null) {
      val nf = NumberFormat.getInstance()
      builder.setStart()
      attributeValue.getNS.asScala.foreach {
        numberBuilder(builder, nf, _)
      }
      builder.setEnd()
    }

    if (attributeValue.getBS != null) {
      builder.setStart()
      attributeValue.getBS.asScala.foreach { attr =>
        val byteArray = new Array[Byte](attr.remaining())
        attr.get(byteArray)
        builder.binaryValue(byteArray)
      }
      builder.setEnd()
    }

    if (attributeValue.getM != null) {
      val map = attributeValue.getM
      builder.objectStart()
      map.asScala.foreach { attr =>
        builder.objectKey(attr._1)
        attributeToRecord(attr._2, builder)
      }
      builder.objectEnd()
    }

    if (attributeValue.getL != null) {
      builder.arrayStart()
      attributeValue.getL.asScala.foreach {
        attributeToRecord(_, builder)
      }
      builder.arrayEnd()
    }

    if (attributeValue.getNULL != null) {
      builder.nullValue()
    }

    if (attributeValue.getBOOL != null) {
      builder.booleanValue(attributeValue.getBOOL)
    }
  }

  override def getReader(split: Partition): DynamicRecordReader = {
    val baseReader = new DynamoDBInputFormat()
      .getRecordReader(split.asInstanceOf[DynamoPartition]
                         .inputSplit.value, getJobConf, Reporter.NULL)

    new DynamicRecordReader {
      private val key: Text = baseReader.createKey()
      private val value: DynamoDBItemWritable = baseReader.createValue()
      // Holds the result of the last read until the record is consumed by next
      private var optionHasNext: Option[Boolean] = None

      // The cached result keeps repeated hasNext calls from advancing the base reader. The key and
      // value buffers are reused and refilled by each base read.
      def hasNext: Boolean = {
        optionHasNext match {
          case Some(hasNext) => hasNext
          case None =>
            optionHasNext = Some(baseReader.next(key, value))
            optionHasNext.get
        }
      }

      // Clearing the cache makes the next hasNext fetch a new item. When the reader is exhausted,
      // nothing is written to the builder.
      def next(builder: Builder) {
        if (hasNext) {
          optionHasNext = None
          builder.objectStart()
          value.getItem().asScala.toMap.foreach { attr =>
            builder.objectKey(attr._1)
            attributeToRecord(attr._2, builder)
          }
          builder.objectEnd()
        }
      }

      override def done() {
        baseReader.close()
      }
    }
  }
}
