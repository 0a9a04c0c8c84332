/*
 * Converts a catalog partition into a DynamicFramePartition. Its values become a record keyed by
 * the table's partition column names, and the partition's location and creation time in epoch
 * milliseconds are kept with it.
 */
package com.amazonaws.services.glue

import java.time.Instant
import java.util

import com.amazonaws.services.glue.util.{CatalogPartition, CatalogTable}

private[glue] case class DynamicFramePartition(values: DynamicRecord, path: String, creationTimeEpoch: Long)

private[glue] case class DynamicFramePartitionSpec(partitions: Seq[DynamicFramePartition])

private[glue] object DynamicFramePartition {
  // DEFAULT_CREATION_EPOCHMILLIS is the creation time used for partitions that have none in the catalog.
  // It is set to the epoch.
  final val DEFAULT_CREATION_EPOCHMILLIS = Instant.EPOCH.toEpochMilli

  def convertCatalogPartitionToDynamicFramePartition(table: CatalogTable, catalog: CatalogPartition): DynamicFramePartition = {
    val recordBuilder = new DynamicRecordBuilder()
    val partitionFields = table.partitions

    recordBuilder.objectStart()
    // zip matches columns to values by position and stops at the shorter list, so any surplus is
    // dropped. Columns (k1, k2) with values ("a", "b") give {k1: "a", k2: "b"}.
    partitionFields.zip(catalog.values).map{
      case (field, value) =>
        recordBuilder.objectKey(field.getName)
        recordBuilder.stringValue(value)
    }
    recordBuilder.objectEnd()
    // With no creation time in the catalog, the result is 0, the epoch.
    val creationTime = catalog.creationTime.getOrElse(new java.util.Date(DEFAULT_CREATION_EPOCHMILLIS)).getTime
    DynamicFramePartition(recordBuilder.getRecord, catalog.location, creationTime)
  }
}
