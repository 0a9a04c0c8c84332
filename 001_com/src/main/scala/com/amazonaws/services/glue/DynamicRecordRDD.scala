/*
 * Presents a Connection as a Spark RDD of DynamicRecord: partitions are the connection's splits,
 * and each task reads its split through one reader that fills a single builder per record.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.connections.Connection
import org.apache.spark.{Partition, SparkContext, TaskContext}
import org.apache.spark.rdd.RDD

private[glue] class DynamicRecordRDD(
    sc: SparkContext,
    connection: Connection)
  extends RDD[DynamicRecord](sc, Nil) {

  override protected def getPartitions: Array[Partition] =
    connection.getSplits

  override def compute(
      split: Partition,
      context: TaskContext): Iterator[DynamicRecord] = {

    val builder = new DynamicRecordBuilder
    val reader = connection.getReader(split)
    reader.init()

    new Iterator[DynamicRecord] {
      // The reader is closed when the task completes, even if the iterator is never fully
      // consumed.
      context.addTaskCompletionListener[Unit](context => reader.done())

      def hasNext: Boolean = {
        reader.hasNext
      }

      def next(): DynamicRecord = {
        reader.next(builder)
        builder.getRecord
      }
    }
  }
}
