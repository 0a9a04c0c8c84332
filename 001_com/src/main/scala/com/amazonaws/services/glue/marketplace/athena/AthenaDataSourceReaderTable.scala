/*
 * Presents the Athena connector to Spark as a table that supports only batch reads. Each scan
 * builder gets the options Spark passes to newScanBuilder, not the constructor's map. schema
 * builds a whole scan just to read the table's schema, which loads the metadata handler and calls
 * the connector.
 */
package com.amazonaws.services.glue.marketplace.athena

import collection.JavaConverters._
import org.apache.spark.sql.connector.catalog.{SupportsRead, Table, TableCapability}
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.util.CaseInsensitiveStringMap

class AthenaDataSourceReaderTable(options: Map[String, String]) extends Table with SupportsRead {

  override def name(): String = {
    // Returns null when neither "tableName" nor "tablename" is set.
    options.getOrElse("tableName", options.getOrElse("tablename", null))
  }

  override def schema(): StructType = {
    val builder = new AthenaDataSourceReaderScanBuilder(options)
    builder.build().readSchema()
  }

  override def capabilities(): java.util.Set[TableCapability] = {
    Set(TableCapability.BATCH_READ).asJava
  }

  override def newScanBuilder(options: CaseInsensitiveStringMap): AthenaDataSourceReaderScanBuilder = {
    new AthenaDataSourceReaderScanBuilder(options.asScala.toMap)
  }
}
