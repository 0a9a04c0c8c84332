package com.amazonaws.services.glue.marketplace.connector

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.spark.{Partition, SparkContext, TaskContext}
import org.apache.spark.rdd.RDD

/**
 * The records of a custom connector: one Spark partition per InputPartition the connector planned;
 * each task creates that partition's reader, reads it to the end and closes it when the task ends.
 */
private[glue] class CustomDataSourceRDD(sc: SparkContext,
                                        inputPartitions: Seq[InputPartition],
                                        options: JsonOptions)
  extends RDD[DynamicRecord](sc, Nil) {

  override protected def getPartitions: Array[Partition] =
    inputPartitions.zipWithIndex.map { case (p, i) => new CustomDataSourceRDDPartition(i, p) }.toArray

  override def compute(split: Partition, context: TaskContext): Iterator[DynamicRecord] = {
    val reader = split.asInstanceOf[CustomDataSourceRDDPartition].inputPartition.createPartitionReader()
    context.addTaskCompletionListener[Unit](_ => reader.close())
    new Iterator[DynamicRecord] {
      private var fetched = false
      private var more = false

      override def hasNext: Boolean = {
        if (!fetched) {
          more = reader.next()
          fetched = true
        }
        more
      }

      override def next(): DynamicRecord = {
        if (!hasNext) throw new NoSuchElementException("End of the custom connector partition")
        fetched = false
        reader.get()
      }
    }
  }
}
