package com.amazonaws.services.glue.marketplace.athena

import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.connector.read.{InputPartition, PartitionReaderFactory}

private[glue] class AthenaConnectorPartitionReaderFactory
    extends PartitionReaderFactory {

  var request: FederationRequestWrapper = _

  // PartitionReader here is this package's reader; the return type is Spark's interface
  override def createReader(partition: InputPartition): org.apache.spark.sql.connector.read.PartitionReader[InternalRow] = {
    // A partition of another type yields an EmptyReader, so the partition reads as zero
    // rows; other exceptions propagate and fail the task.
    try {
      val request = partition.asInstanceOf[AthenaConnectorPartition].getRequest()
      if (request == null) {
        new EmptyReader
      } else {
        new PartitionReader(request)
      }
    } catch {
      case e: ClassCastException if !partition.isInstanceOf[AthenaConnectorPartition] => {
        new EmptyReader
      }
    }
  }
}
