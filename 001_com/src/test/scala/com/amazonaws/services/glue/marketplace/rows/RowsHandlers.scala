/*
 * Implements the two handlers of an Athena federation connector named "rows". The metadata handler
 * lists the single schema shop with the single table items, gives every requested table the
 * columns id int and name string, and splits each table into two splits. Each split carries a
 * "first" id and a "rows" count, and the record handler writes ids first to first+rows-1 with
 * names "item<id>". Splits starting at 1 and 3, each with 2 rows, give ids 1 to 4; the table
 * "broken" fails in the record handler.
 */
package com.amazonaws.services.glue.marketplace.rows

import java.util.Collections

import com.amazonaws.athena.connector.lambda.QueryStatusChecker
import com.amazonaws.athena.connector.lambda.data.{Block, BlockAllocator, BlockSpiller, BlockUtils, BlockWriter, SchemaBuilder}
import com.amazonaws.athena.connector.lambda.domain.{Split, TableName}
import com.amazonaws.athena.connector.lambda.domain.spill.S3SpillLocation
import com.amazonaws.athena.connector.lambda.handlers.{MetadataHandler, RecordHandler}
import com.amazonaws.athena.connector.lambda.metadata._
import com.amazonaws.athena.connector.lambda.records.ReadRecordsRequest
import com.amazonaws.athena.connector.lambda.security.EncryptionKeyFactory
import com.amazonaws.services.athena.AmazonAthena
import com.amazonaws.services.s3.AmazonS3ClientBuilder
import com.amazonaws.services.secretsmanager.AWSSecretsManager

/**
 * The connector vendor's part of an Athena federation connector "Rows" (test): every table has the
 * columns id and name; a table splits into two splits of `rows` rows each, numbered from `first`.
 */
class RowsMetadataHandler extends MetadataHandler(null: EncryptionKeyFactory, null: AWSSecretsManager,
  null: AmazonAthena, "rows", "spill-bucket", "spill") {

  override def doListSchemaNames(allocator: BlockAllocator, request: ListSchemasRequest): ListSchemasResponse =
    new ListSchemasResponse(request.getCatalogName, Collections.singleton("shop"))

  override def doListTables(allocator: BlockAllocator, request: ListTablesRequest): ListTablesResponse =
    // The null next token marks this single page as the whole listing.
    new ListTablesResponse(request.getCatalogName, Collections.singleton(new TableName("shop", "items")), null)

  /**
   * Answers with the requested table name, so any table, "broken" included, gets this schema and
   * reaches the record handler.
   */
  override def doGetTable(allocator: BlockAllocator, request: GetTableRequest): GetTableResponse =
    new GetTableResponse(request.getCatalogName, request.getTableName,
      SchemaBuilder.newBuilder().addIntField("id").addStringField("name").build())

  /**
   * Writes no partitions.
   */
  override def getPartitions(writer: BlockWriter, request: GetTableLayoutRequest, checker: QueryStatusChecker): Unit = ()

  /**
   * A HashSet, so split order is not defined; readers must not rely on it.
   */
  override def doGetSplits(allocator: BlockAllocator, request: GetSplitsRequest): GetSplitsResponse = {
    val splits = new java.util.HashSet[Split]()
    // Each split spills to its own prefix, spill/1 or spill/3, and records its first id and a row
    // count of 2.
    for (first <- Seq(1, 3)) splits.add(Split.newBuilder(new S3SpillLocation("spill-bucket", s"spill/$first", true), null)
      .add("first", first.toString).add("rows", "2").build())
    new GetSplitsResponse(request.getCatalogName, splits)
  }
}

// The S3 client is only used to spill blocks larger than the request's limit, which these are not.
class RowsRecordHandler extends RecordHandler(AmazonS3ClientBuilder.standard().withRegion("us-east-1").build(),
  null: AWSSecretsManager, null: AmazonAthena, "rows") {
  override protected def readWithConstraint(spiller: BlockSpiller, request: ReadRecordsRequest, checker: QueryStatusChecker): Unit = {
    // Fails the split before any row is written.
    if (request.getTableName.getTableName == "broken") throw new IllegalStateException("table broken cannot be read")
    val first = request.getSplit.getPropertyAsInt("first")
    // For a split with first 3 and rows 2, writes ids 3 and 4.
    for (id <- first until first + request.getSplit.getPropertyAsInt("rows")) {
      spiller.writeRows(new BlockWriter.RowWriter {
        override def writeRows(block: Block, row: Int): Int = {
          BlockUtils.setValue(block.getFieldVector("id"), row, id)
          BlockUtils.setValue(block.getFieldVector("name"), row, s"item$id")
          // Returns 1 because each call writes exactly one row.
          1
        }
      })
    }
  }
}
