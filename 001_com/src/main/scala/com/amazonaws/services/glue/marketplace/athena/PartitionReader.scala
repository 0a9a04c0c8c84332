package com.amazonaws.services.glue.marketplace.athena

import scala.collection.JavaConverters._

import com.amazonaws.athena.connector.lambda.data.{Block, BlockAllocatorImpl, S3BlockSpillReader}
import com.amazonaws.athena.connector.lambda.domain.spill.S3SpillLocation
import com.amazonaws.athena.connector.lambda.handlers.RecordHandler
import com.amazonaws.athena.connector.lambda.records.{ReadRecordsRequest, ReadRecordsResponse, RecordResponse, RemoteReadRecordsResponse}
import com.amazonaws.services.glue.GlueUtility
import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.vectorized.{ArrowColumnVector, ColumnVector, ColumnarBatch}

/**
 * Reads one split of an Athena federation connector: the connector's record handler (resolved from
 * the request's handler prefix and connector type) answers the read-records request with an Arrow
 * block, or with blocks it spilled to S3, whose rows are given out in the order of the table schema.
 */
private[glue] class PartitionReader(request: FederationRequestWrapper)
  extends org.apache.spark.sql.connector.read.PartitionReader[InternalRow] {

  private val allocator = new BlockAllocatorImpl()

  private val response: RecordResponse = {
    val className = AthenaConnectorUtil.resolveHandlerName(request.handlerPrefix, request.connectorType,
      HandlerType.RecordHandler)
    val handler = AthenaConnectorUtil.loadByFullName(className).getConstructor().newInstance().asInstanceOf[RecordHandler]
    try {
      handler.doReadRecords(allocator, request.request.asInstanceOf[ReadRecordsRequest])
    } catch {
      case e: Exception =>
        throw new RuntimeException(s"Glue ETL Marketplace: failed to read records with $className, error message: ${e.getMessage}", e)
    }
  }

  private def blockRows(block: Block): Iterator[InternalRow] = {
    val columns: Array[ColumnVector] = block.getFieldVectors.asScala.map(v => new ArrowColumnVector(v): ColumnVector).toArray
    new ColumnarBatch(columns, block.getRowCount).rowIterator().asScala
  }

  /** The records in the response, or in the blocks the connector spilled to S3 (read one by one). */
  private val rows: Iterator[InternalRow] = response match {
    case local: ReadRecordsResponse => blockRows(local.getRecords)
    case remote: RemoteReadRecordsResponse =>
      lazy val spillReader = new S3BlockSpillReader(GlueUtility.getS3Client(), allocator)
      remote.getRemoteBlocks.asScala.iterator.flatMap { location =>
        val block = spillReader.read(location.asInstanceOf[S3SpillLocation], remote.getEncryptionKey, remote.getSchema)
        blockRows(block) ++ { block.close(); Iterator.empty }
      }
    case other =>
      throw new IllegalStateException(s"Glue ETL Marketplace: unexpected record response ${other.getClass.getName}")
  }

  private var current: InternalRow = _

  override def next(): Boolean = {
    if (rows.hasNext) {
      current = rows.next().copy()
      true
    } else {
      false
    }
  }

  override def get(): InternalRow = current

  override def close(): Unit = {
    response.close()
    allocator.close()
  }
}
