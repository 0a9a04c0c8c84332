package com.amazonaws.services.glue

import com.amazonaws.services.glue.PartitionableTypeClass._
import com.amazonaws.services.glue.connections.DynamoExportConnection
import com.amazonaws.services.glue.util.{JsonOptions, NonFatalException}

/**
 * Reads a DynamoDB table through a point-in-time export to S3 ("dynamodb.export" = "ddb"), or an
 * export already in S3 ("s3"), with the connection options.
 */
class DynamoExportDataSource(glueContext: GlueContext,
                             connection: DynamoExportConnection,
                             options: JsonOptions)
  extends DataSource {

  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame =
    partitioner.repartition(connection.dynamodbexport(options))

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Unit =
    throw new NonFatalException("Formats not supported for DynamoDB export data sources. Got " + format)
}
