/*
 * Partition reader that yields no rows: next always returns false, and get throws because no
 * current row ever exists.
 */
package com.amazonaws.services.glue.marketplace.athena

import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.connector.read.PartitionReader

private class EmptyReader extends org.apache.spark.sql.connector.read.PartitionReader[InternalRow] {
  override def next(): Boolean = false

  override def get(): InternalRow = throw new IllegalStateException("Unable to call get() on empty iterator")

  override def close(): Unit = {}
}
