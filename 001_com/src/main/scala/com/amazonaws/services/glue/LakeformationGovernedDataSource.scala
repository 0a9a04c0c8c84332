package com.amazonaws.services.glue

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.util.{AWSConnectionUtils, CatalogPartition, DataCatalogWrapper, JsonOptions}
import com.amazonaws.services.lakeformation.model.{GetTableObjectsRequest, PartitionObjects}

/**
 * Reads a Lake Formation governed table; GlueContext loads it by name for the connection type
 * LakeformationGoverned with the options database, table, catalogId and transactionId or asOfTime.
 * The table's data are the objects (files) that Lake Formation lists for it as of the transaction
 * or the time (GetTableObjects; asOfTime as yyyy-MM-dd HH:mm:ss in UTC or epoch milliseconds),
 * read in the format of the table's classification, each with its partition values. Tables that
 * are read through Lake Formation's row and cell filters (isAdvancedSecurityEnabled) are not read
 * here.
 */
class LakeformationGovernedDataSource(glueContext: GlueContext, options: JsonOptions, transformationContext: String)
  extends DataSource {

  private def option(key: String): String = options.toMap.get(key).filter(_ != null).map(_.toString).getOrElse("")

  private lazy val source: DataSource = {
    if (option("isAdvancedSecurityEnabled").equalsIgnoreCase("true")) {
      throw new UnsupportedOperationException("Tables with Lake Formation data filters are not read by this source.")
    }
    val (database, tableName, catalogId) = (option("database"), option("table"), option("catalogId"))
    val (transactionId, asOfTime) = (option("transactionId"), option("asOfTime"))
    val table = glueContext.dataCatalogWrapper.getTable(database, tableName, catalogId, transactionId, asOfTime)
    val client = AWSConnectionUtils.getLakeFormationClient()
    val request = new GetTableObjectsRequest().withDatabaseName(database).withTableName(tableName)
    if (catalogId.nonEmpty) request.setCatalogId(catalogId)
    if (transactionId.nonEmpty) request.setTransactionId(transactionId) else request.setQueryAsOfTime(DataCatalogWrapper.asOfDate(asOfTime).orNull)
    val objects = scala.collection.mutable.ArrayBuffer[PartitionObjects]()
    do {
      val result = client.getTableObjects(request)
      objects ++= result.getObjects.asScala
      request.setNextToken(Option(result.getNextToken).filter(_.nonEmpty).orNull)
    } while (request.getNextToken != null)
    val partitions = objects.flatMap { partitioned =>
      val values = Option(partitioned.getPartitionValues).map(_.asScala.toList).getOrElse(Nil)
      partitioned.getObjects.asScala.map(o => DynamicFramePartition.convertCatalogPartitionToDynamicFramePartition(
        table, CatalogPartition(values, o.getUri, None)))
    }
    val format = GlueContext.getFormatFromClassificationParameters(table.classification.getOrElse(
      throw new IllegalArgumentException(s"No classification in $database.$tableName")), table.parameters)
    val files = new HadoopDataSource(glueContext, options, Some(DynamicFramePartitionSpec(partitions)), transformationContext)
    files.setFormat(format, JsonOptions(GlueContext.getCatalogSourceFormatOptions(table, format)))
    files
  }

  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame = source.getDynamicFrame(partitioner)

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Unit =
    throw new UnsupportedOperationException("A governed table is read in the format of its classification.")
}
