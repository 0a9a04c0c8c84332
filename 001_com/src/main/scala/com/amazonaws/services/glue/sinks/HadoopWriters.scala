/*
 * Writes DynamicRecords through a TapeOutputFormat in one Spark job, with a Hadoop task set up and
 * committed inside each Spark task. When the write state has partition keys, records are sorted by
 * their partition values and written under "key=value" subdirectories, with only one writer open
 * at a time. Each new partition's string values can also be sent to an accumulator. Without
 * partition keys, all records of a task go to a single writer. Partition values are compared and
 * rendered through one string conversion, which maps missing or null values to Spark's default
 * partition name.
 */
package com.amazonaws.services.glue.sinks

import com.amazonaws.services.glue.util.Logging
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.TypeCast._
import com.amazonaws.services.glue.hadoop.TapeOutputFormat
import com.amazonaws.services.glue.hadoop.TapeOutputOptions
import com.amazonaws.services.glue.schema.TypeCode
import com.amazonaws.services.glue.types.DynamicNode
import com.amazonaws.services.glue.types.NullNode
import org.apache.hadoop.fs.Path
import org.apache.hadoop.io.NullWritable
import org.apache.hadoop.mapreduce.RecordWriter
import org.apache.hadoop.mapreduce.TaskAttemptContext
import org.apache.hadoop.mapreduce.TaskAttemptID
import org.apache.hadoop.mapreduce.TaskType
import org.apache.hadoop.mapreduce.task.TaskAttemptContextImpl
import org.apache.spark.TaskContext
import org.apache.spark.broadcast.Broadcast
import org.apache.spark.rdd.RDD
import org.apache.spark.sql.catalyst.catalog.ExternalCatalogUtils
import org.apache.spark.sql.glue.PartitionSorterProxy
import org.apache.spark.sql.glue.SparkUtility.tryWithSafeFinallyAndFailureCallbacks
import org.apache.spark.util.CollectionAccumulator

private[glue] object HadoopWriters extends Logging {

  /**
   * None and NullNode both give the default partition name, so a missing value and an explicit
   * null land in the same directory. Any other node is cast from its own type to STRING.
   */
  private[sinks] def partitionValueString(partValue: Option[DynamicNode]) : String = {
    partValue match {
      case None => ExternalCatalogUtils.DEFAULT_PARTITION_NAME
      case Some(NullNode) => ExternalCatalogUtils.DEFAULT_PARTITION_NAME
      case Some(node) =>
        scalarCastFunction(node.nodeType, TypeCode.STRING)
          .apply(node.getValue).toString
    }
  }

  private[sinks] def partitionKeysToPath(partKeys: Seq[String], partValues: Array[Option[DynamicNode]]): String = {
    val stringValues = partValues.map(partitionValueString)
    partitionKeysToPath(partKeys, stringValues)
  }

  /**
   * zip stops at the shorter input, so extra keys or values are dropped. Example: keys a, b with
   * values x, 1 give "/a=x/b=1".
   */
  private[glue] def partitionKeysToPath(partKeys: Seq[String], partValues: Array[String]): String = {
    "/" + partKeys.zip(partValues).map{case (k, v) => s"${k}=${v}"}.mkString("/")
  }

  /**
   * Splitting "/a=x/b=1" on "/" yields a leading empty segment, which is filtered out, and the
   * text after each first "=" is kept, giving List("x", "1"). A segment without "=" has indexOf
   * -1, so it is kept whole.
   */
  private[glue] def partitionsPathToKeys(path: String): List[String] = {
    path.split("/").toList.filter(!_.isEmpty).map(kv => kv.slice(kv.indexOf("=") + 1, kv.length))
  }

  /**
   * Values are compared by their rendered strings, so None and NullNode count as the same
   * partition, as do values of different types that render to the same text.
   */
  private[sinks] def samePartition(partValues1: Array[Option[DynamicNode]], partValues2: Array[Option[DynamicNode]]): Boolean = {
    partValues1.length == partValues2.length && partValues1.zip(partValues2).forall{case (p1, p2) =>
      partitionValueString(p1) == partitionValueString(p2)}
  }

  /**
   * The attempt id uses the Spark partition id and attempt number, so each retry of a partition
   * gets a distinct Hadoop attempt.
   */
  private[sinks] def getHadoopContext(
                                       taskContext: TaskContext,
                                       writeState: WriteTaskState): TaskAttemptContextImpl = {
    val config = writeState.wrappedConf.value
    val attemptId = new TaskAttemptID(
      writeState.jobTrackerId, writeState.stageId, TaskType.REDUCE, taskContext.partitionId, taskContext.attemptNumber)
    new TaskAttemptContextImpl(config, attemptId)
  }

  private def writePartitioned(
                                iterator: Iterator[DynamicRecord],
                                writeState: WriteTaskState,
                                hadoopContext: TaskAttemptContext,
                                format: TapeOutputFormat,
                                partitionValsListAcc: CollectionAccumulator[Array[String]],
                                enableUpdateCatalog: Broadcast[Boolean]): Unit = {
    // The sorter makes records with equal partition values contiguous. The one-open-writer loop
    // below depends on this, and the sorter is closed in the finally block.
    val sorter = new PartitionSorterProxy(iterator, writeState.partitionKeys)
    val sortedIter  = sorter.sortedIterator

    // null means no partition has been seen yet. If the iterator is empty, currWriter stays null
    // and nothing is closed.
    var currValues: Array[Option[DynamicNode]] = null
    var currPath: Path = null
    var currWriter: RecordWriter[NullWritable, DynamicRecord] = null

    tryWithSafeFinallyAndFailureCallbacks {
      while (sortedIter.hasNext) {
        val (partValues: Array[Option[DynamicNode]], record: DynamicRecord) = sortedIter.next()
        // records arrive sorted by partition, so a new writer is opened on each partition change
        if (currValues == null || !samePartition(currValues, partValues)) {
          log.info("newPart")
          currPath = new Path(partitionKeysToPath(writeState.partitionKeys, partValues))
          // An entry is added on each partition change within this task, so a partition spread
          // over several tasks is reported once per task.
          if (enableUpdateCatalog.value) {
            val partValuesByString = partValues.map(partitionValueString)
            partitionValsListAcc.add(partValuesByString)
          }
          // close the previous writer
          if (currWriter != null) {
            currWriter.close(hadoopContext)
          }
          currValues = partValues
          currWriter = format.getRecordWriter(hadoopContext, new TapeOutputOptions(Some(currPath), None))
        }
        currWriter.write(NullWritable.get, record)
      }
    }(finallyBlock = {
      // This runs on both success and failure, closing the last open writer before the sorter.
      if (currWriter != null) {
        currWriter.close(hadoopContext)
      }
      sorter.close()
    })
  }

  private def writeNotPartitioned(
                                   iterator: Iterator[DynamicRecord],
                                   writeState: WriteTaskState,
                                   hadoopContext: TaskAttemptContext,
                                   format: TapeOutputFormat): Unit = {
    // The writer is opened even when the iterator is empty, so an empty task still opens and
    // closes one writer.
    val writer = format.getRecordWriter(hadoopContext)
    require(writer != null, "Unable to obtain RecordWriter")

    tryWithSafeFinallyAndFailureCallbacks {
      while (iterator.hasNext) {
        val record = iterator.next()
        writer.write(NullWritable.get(), record)
      }
    }(finallyBlock = {writer.close(hadoopContext)})
  }

  def doStreamWrite(
                     rdd: RDD[DynamicRecord],
                     writeTaskState: WriteTaskState,
                     partitionValsListAcc: CollectionAccumulator[Array[String]],
                     enableUpdateCatalog: Broadcast[Boolean]
                   ) {
    rdd.context.runJob(
      rdd,
      (taskContext: TaskContext, iterator: Iterator[DynamicRecord]) => {
        val hadoopContext = getHadoopContext(taskContext, writeTaskState)

        val format = new TapeOutputFormat
        val committer = format.getOutputCommitter(hadoopContext)
        // The committer is set up before any write. commitTask is reached only when the write
        // returns without throwing.
        committer.setupTask(hadoopContext)

        // Execute the task to write rows out and commit the task.
        if (writeTaskState.partitionKeys.isEmpty) {
          writeNotPartitioned(iterator, writeTaskState, hadoopContext, format)
        } else {
          writePartitioned(iterator, writeTaskState, hadoopContext, format, partitionValsListAcc, enableUpdateCatalog)
        }
        committer.commitTask(hadoopContext)
      })

  }
}
