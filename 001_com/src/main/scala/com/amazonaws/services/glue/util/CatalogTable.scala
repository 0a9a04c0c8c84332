package com.amazonaws.services.glue.util

import java.util.Date

import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.types.Field
import com.amazonaws.services.glue.sinks.HadoopDataSink

/**
 * A Data Catalog table as the ETL code reads it: the data columns as a schema, the partition keys
 * as fields (in key order), the table parameters and the storage descriptor's location and SerDe.
 * classification is the "classification" parameter, or else the one the SerDe library implies.
 */
case class CatalogTable(
    databaseName: String,
    name: String,
    schema: Schema,
    partitions: Seq[Field],
    parameters: Map[String, String],
    location: String,
    serdeInfo: CatalogSerDeInfo,
    classification: Option[String],
    tableType: String = null,
    isMichigan: Boolean = false,
    isRowFilterEnabled: Boolean = false,
    useAdvancedFiltering: Boolean = false) {

  /** Lake Formation governed tables carry the table type GOVERNED. */
  def isGoverned: Boolean = tableType == HadoopDataSink.lakeformationTableType
}

/** SerDe library, its parameters and the storage descriptor's input/output formats. */
case class CatalogSerDeInfo(
    library: String,
    parameters: Map[String, String],
    inputFormat: String,
    outputFormat: String)

/** One partition of a catalog table: its values in partition-key order, location and creation time. */
case class CatalogPartition(
    values: Seq[String],
    location: String,
    creationTime: Option[Date],
    parameters: Map[String, String] = Map.empty)
