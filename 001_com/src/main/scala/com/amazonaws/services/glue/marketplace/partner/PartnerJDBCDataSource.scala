package com.amazonaws.services.glue.marketplace.partner

import java.util.Properties

import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryEventFreeFormat, TelemetryOptionEventPrefix}
import com.amazonaws.services.glue.marketplace.connector.{GlueCustomDataSource, InputPartition}
import com.amazonaws.services.glue.util.JsonOptions
import org.slf4j.LoggerFactory

/**
 * Reads a table (dbTable) or a query through a marketplace/custom JDBC driver (className). The
 * connection comes from url with user/password, or from a secret (secretId) whose values fill the
 * url's ${...} placeholders. With partitionColumn, lowerBound, upperBound and numPartitions the
 * read is split into that many ranges of the column; filterPredicate is added to every partition's
 * WHERE clause; dataTypeMapping maps JDBC type names to the reader's value types.
 */
private[glue] class PartnerJDBCDataSource(driverClassName: String,
                                          glueContext: GlueContext,
                                          options: JsonOptions,
                                          transformationContext: String,
                                          connectionType: String)
  extends GlueCustomDataSource(glueContext, options, transformationContext) {

  private val logger = LoggerFactory.getLogger(getClass)

  private val optionsMap: Map[String, String] =
    options.toMap.filter(_._2 != null).map { case (k, v) => k -> v.toString }

  private def option(name: String): String =
    optionsMap.find(_._1.equalsIgnoreCase(name)).map(_._2).getOrElse("")

  override def planInputPartitions(): Seq[InputPartition] = {
    try {
      GlueListenerManager.sendEvent(new TelemetryEventFreeFormat(
        TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasource + connectionType + "." + driverClassName, 1))
    } catch {
      case e: Exception => logger.warn("Glue ETL Marketplace: telemetry failed to log: " + e.getMessage, e)
    }
    val properties = new Properties()
    val useSecretId = options.toMap.contains("secretId")
    val rawUrl = option("url")
    if (rawUrl.isEmpty) {
      throw new RuntimeException("Glue ETL Marketplace: Jdbc Url cannot be null or empty.")
    }
    val url = if (useSecretId) {
      PartnerConnectorUtil.resolveSecrets(rawUrl, glueContext.getSecretOptionsFromSecretManager(options))
    } else {
      if (option("user").isEmpty || option("password").isEmpty) {
        throw new RuntimeException("Glue ETL Marketplace: user or password is not provided.")
      }
      PartnerConnectorUtil.resolveUserPassword(rawUrl, option("user"), option("password"), properties)
    }
    PartnerConnectorUtil.validateJdbcUrl(url)

    val dbTable = option("dbTable")
    val query = option("query")
    if (dbTable.isEmpty && query.isEmpty) {
      throw new IllegalArgumentException("Glue ETL Marketplace: either dbTable or query must be provided.")
    }
    val dataTypeMapping: Map[String, String] = options.toMap.find(_._1.equalsIgnoreCase("dataTypeMapping")).map(_._2) match {
      case Some(m: scala.collection.Map[_, _]) => m.map { case (k, v) => k.toString.toUpperCase -> v.toString.toUpperCase }.toMap
      case _ => Map.empty
    }
    partitionPredicates().map { predicate =>
      new PartnerJDBCInputPartition(driverClassName, url, query, dbTable, predicate, useSecretId, properties,
        dataTypeMapping, option("filterPredicate"), "")
    }
  }

  /**
   * With all of partitionColumn, lowerBound, upperBound and numPartitions: numPartitions ranges of
   * equal width over [lowerBound, upperBound); the first also takes values below and NULL, the last
   * values from its start up. Otherwise one partition without a predicate.
   */
  private[partner] def partitionPredicates(): Seq[String] = {
    val column = option("partitionColumn")
    if (column.isEmpty) return Seq("")
    if (option("lowerBound").isEmpty || option("upperBound").isEmpty || option("numPartitions").isEmpty) {
      throw new IllegalArgumentException("Glue ETL Marketplace: partitionColumn needs lowerBound, upperBound and numPartitions.")
    }
    val lower = option("lowerBound").toLong
    val upper = option("upperBound").toLong
    val requested = option("numPartitions").toInt
    if (requested < 1 || lower >= upper) {
      throw new IllegalArgumentException("Glue ETL Marketplace: numPartitions must be positive and lowerBound below upperBound.")
    }
    val num = math.min(requested.toLong, upper - lower).toInt
    if (num == 1) return Seq("")
    val stride = (upper - lower) / num
    (0 until num).map { i =>
      val start = lower + i * stride
      val end = start + stride
      if (i == 0) s"($column < $end OR $column IS NULL)"
      else if (i == num - 1) s"$column >= $start"
      else s"$column >= $start AND $column < $end"
    }
  }
}
