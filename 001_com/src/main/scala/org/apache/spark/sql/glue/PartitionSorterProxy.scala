/*
 * Sorts a partition's DynamicRecords by their partition-column values using Spark's spilling
 * ExternalSorter, and strips those columns from each record. Sorting runs eagerly at construction,
 * which needs an active TaskContext. close must be called afterwards to stop the sorter and
 * release its resources.
 */
package org.apache.spark.sql.glue

import com.amazonaws.services.glue.DynamicNodeOrdering
import com.amazonaws.services.glue.types._
import com.amazonaws.services.glue.DynamicRecord
import org.apache.spark.TaskContext
import org.apache.spark.util.collection.ExternalSorter

class PartitionSorterProxy(records: Iterator[DynamicRecord], partitionCols: Seq[String]) {

  val sorter = new ExternalSorter[Array[Option[DynamicNode]], DynamicRecord, DynamicRecord](
    TaskContext.get(),
    ordering = Some(new DynamicNodeOrdering()))

  val sortedIterator = {
    val pairIterator = records.map { rec =>
      val partitionKey = partitionCols.map(path => rec.getFieldNode(path)).toArray
      // remove the partition columns
      val newRec = rec.clone()
      partitionCols.foreach(newRec.dropField(_))
      (partitionKey, newRec)
    }

    sorter.insertAll(pairIterator)

    sorter.iterator
  }

  def close() = {
    sorter.stop()
  }
}
