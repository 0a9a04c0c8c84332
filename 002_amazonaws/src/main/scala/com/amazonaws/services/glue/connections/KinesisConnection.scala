/*
 * Reads Kinesis records as dynamic records through Hadoop's KinesisInputFormat. The JSON options
 * are copied into a Hadoop configuration that is broadcast once, and getSplits and getReader each
 * build a JobConf from it. getSplits wraps each input split in a KinesisPartition. getReader opens
 * a record reader for one such partition and writes each record as an object keyed by its key
 * text, with the value parsed by the stream reader.
 */
package com.amazonaws.services.glue.connections

import com.amazon.emr.kinesis.mr.KinesisInputFormat
import org.apache.hadoop.mapred.JobConf
import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.readers.DynamicRecordReader
import com.amazonaws.services.glue.util.HasShortName
import com.amazonaws.services.glue.util.JsonOptions
import java.io.ByteArrayInputStream

import com.amazonaws.services.glue.hadoop.SerializableConfiguration
import org.apache.spark.Partition
import org.apache.hadoop.io.Text
import org.apache.hadoop.mapred.Reporter
import org.apache.hadoop.mapreduce.Job
import org.apache.spark.SparkContext

private[glue] class KinesisConnection(jsonOptions: JsonOptions) extends Connection with HasShortName with MultipleFormats {

  def this(jsonString: String) {
    this(new JsonOptions(jsonString))
  }
  def this() {
    this(JsonOptions())
  }

  override def shortName: String = "kinesis"

  /**
   * Lazy, so the SparkContext is reached and the broadcast is made only on first use. Each option
   * value is cast to String, so a non-string value fails here.
   */
  private lazy val broadcastedConf = {
    val sc = SparkContext.getOrCreate()
    val jobConf = Job.getInstance(sc.hadoopConfiguration)
    if (jsonOptions != null) {
      jsonOptions.toMap.foreach(option => jobConf.getConfiguration.set(option._1, option._2.asInstanceOf[String]))
    }
    sc.broadcast(new SerializableConfiguration(jobConf.getConfiguration))
  }

  private def getJobConf: JobConf = {
    val conf = broadcastedConf.value.value
    new JobConf(conf)
  }

  override def getSplits: Array[Partition] = {
    val kinesisInputFormat = new KinesisInputFormat()
    val minSplits = 1
    val inputSplits = kinesisInputFormat.getSplits(getJobConf, minSplits)
    (0 until inputSplits.length) // indices
      .map(i => KinesisPartition(i, inputSplits(i))) // map each index to a Partition object
      .toArray // create an Array[Partition]
  }

  override def getReader(split: Partition): DynamicRecordReader = {
    val kinesisInputFormat = new KinesisInputFormat()
    // The split must be a KinesisPartition, as produced by getSplits.
    val recReader = kinesisInputFormat.getRecordReader(split.asInstanceOf[KinesisPartition].inSplit.value, getJobConf, Reporter.NULL)
    new DynamicRecordReader {
      private val key: Text = recReader.createKey()
      private val value: Text = recReader.createValue()

      // One record is fetched ahead: hasNext reports this result, and next consumes it and then
      // fetches the following one.
      private var hasNextResult: Boolean = recReader.next(key, value)

      override def hasNext: Boolean = {
        hasNextResult
      }
      
      override def next(builder: Builder): Unit = {
        if (!hasNextResult) {
          throw new RuntimeException("No more records to read in this iteration")
        }
        
        builder.objectStart()
        builder.objectKey(key.toString)
        val baseReader = getStreamReader
        // Text's backing array can be longer than its content, so only the first getLength bytes
        // are parsed.
        baseReader.resetStream(new ByteArrayInputStream(value.getBytes, 0, value.getLength))
        baseReader.init()
        baseReader.next(builder)
        baseReader.done()
        builder.objectEnd()
        hasNextResult = recReader.next(key, value)
      }
      
      override def done(): Unit = {
        recReader.close()
      }

    }
  }

}
