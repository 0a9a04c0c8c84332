/*
 * Exposes the data catalog as a connection with exactly one partition, whose reader is built from
 * the connection's options.
 */
package com.amazonaws.services.glue.connections

import com.amazonaws.services.glue.readers.{DataCatalogReader, DynamicRecordReader}
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions}
import org.apache.spark.Partition

private[glue] case class DataCatalogPartition(idx: Int) extends Partition {
  override def index: Int = idx
}

private[glue] class DataCatalogConnection(options: JsonOptions)
  extends Connection with HasShortName {

  def this(jsonString: String) = {
    this(new JsonOptions(jsonString))
  }

  def this() = this(JsonOptions())

  override def getSplits: Array[Partition] = {
    // There is only ever one split, with index 0, so the whole read goes through a single reader.
    Array(DataCatalogPartition(0))
  }

  /**
   * The split is ignored, and each call builds a new DataCatalogReader from the same options.
   */
  override def getReader(split: Partition): DynamicRecordReader = {
    new DataCatalogReader(options)
  }

  override def shortName: String = "catalog"
}
