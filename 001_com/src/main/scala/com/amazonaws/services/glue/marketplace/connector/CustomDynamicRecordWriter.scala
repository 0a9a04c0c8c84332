package com.amazonaws.services.glue.marketplace.connector

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.writers.DynamicRecordWriter

trait CustomDynamicRecordWriter extends DynamicRecordWriter {

  /**
   * User-defined function for writing out a partition. Callers should override this method if additional
   * resource allocation is required for the partition. This method should catch exceptions thrown from write,
   * and call recordAbort for each DynamicRecord that fails to write.
   *
   * @param iterator An iterator containing the DynamicRecords in this partition.
   */
  def writePartition(iterator: Iterator[DynamicRecord]): Unit = {
    defaultWritePartition(iterator)
  }

  /**
   * User-defined function for aborting a partition. This method should ensure that all resources and
   * resource connections associated with this writer are released here.
   */
  def partitionAbort(exception: Exception): Unit = {
  }

  /**
   * Each record is written through safeWrite. A failing record goes to recordAbort and the loop
   * moves on to the next record. Only Exceptions are caught; Errors still end the partition.
   */
  def safeWritePartition(iterator: Iterator[DynamicRecord]): Unit = {
    iterator.foreach { record =>
      try {
        safeWrite(record)
      }
      catch {
        case e: Exception => recordAbort(e, record)
      }
    }
  }

  /*
   * User-defined function for writing out a record. Throws an exception if the DynamicRecord fails to write.
   *
   * @param record The DynamicRecord to write to the data sink.
   */
  def write(record: DynamicRecord): Unit = {}

  /**
   * Same per-record handling as safeWritePartition, but through the overridable write. With the
   * default write, every record is a no-op.
   */
  private[glue] def defaultWritePartition(iterator: Iterator[DynamicRecord]): Unit = {
    iterator.foreach { record =>
      try {
        write(record)
      }
      catch {
        case e: Exception => recordAbort(e, record)
      }
    }
  }

  /*
   * User-defined function for aborting a DynamicRecord. Called when a DynamicRecord fails to write.
   *
   * @param record The DynamicRecord that we failed to write into the data sink.
   */
  def recordAbort(exception: Exception, record: DynamicRecord): Unit = {}
}

/**
 * Trait to allow a writer to be provided with its schema
 */
trait NeedsSchema {
  // NeedsSchema can be mixed only into a CustomDynamicRecordWriter.
  self: CustomDynamicRecordWriter =>
  private var internalSchema: Schema = _

  /**
   * Hook to check the schema against limitations imposed by the writer; does nothing by default.
   */
  def checkSchema(schema: Schema): Unit = {}

  /**
   * Callback to set the schema of the DataFrame to be written.  For tools that separately
   * describe their schema (i.e., they can write different schemas on
   * different runs, e.g. Hive), it is the schema of the rowset.  For tools
   * that implicitly describe the schema (i.e., the schema needs to be
   * compatible with existing schema, e.g. JDBC), the schema contains at
   * least the relevant subset of columns, of any type compatible with
   * writing operations.
   */
  private[glue] def setSchema(schema: Schema) : Unit = {
    // checkSchema is not called here; the schema is stored without validation.
    internalSchema = schema
  }

  /**
   * This is null until setSchema is called.
   */
  def schema : Schema = internalSchema
}
