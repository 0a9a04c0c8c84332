/*
 * Builds the DataSink for a connector from its connection-type string. loadDataSink first records
 * usage telemetry for the marketplace or custom group, then chooses a sink by type. The Spark and
 * Glue JDBC V2 paths fetch secret options through glueContext and append them to the connection
 * options before building the sink. Marketplace and custom JDBC go to PartnerJDBCDataSink with the
 * options unchanged.
 */
package com.amazonaws.services.glue.marketplace.connector

import com.amazonaws.services.glue.util.{GlueDataplanePrometheusMetricManager, JsonOptions}
import com.amazonaws.services.glue.marketplace.connector.CustomDataSourceFactory.log
import com.amazonaws.services.glue.{DataSink, GlueContext}
import com.amazonaws.services.glue.marketplace.partner.PartnerJDBCDataSink
import com.amazonaws.services.glue.model.InvalidInputException
import com.amazonaws.services.glue.listener._

object CustomDataSinkFactory {
  def loadDataSink(connectionType: String, className: String, glueContext: GlueContext, connectionOptions: JsonOptions): DataSink = {

    // Telemetry is best-effort. Any exception is logged as a warning and sink loading goes on,
    // including the MatchError from a type with no case here, such as an Athena type.
    try {
      connectionType match {
        case ConnectionType.MARKETPLACE_SPARK | ConnectionType.MARKETPLACE_JDBC =>
          GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.MarketplaceConnector))
          GlueDataplanePrometheusMetricManager.MarketPlaceConnectorUsageCounterHandler("marketplace_connector_sink")

        case ConnectionType.CUSTOM_SPARK | ConnectionType.CUSTOM_JDBC =>
          GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.CustomConnector))
          GlueDataplanePrometheusMetricManager.MarketPlaceConnectorUsageCounterHandler("custom_connector_sink")

        // Glue-owned types send no telemetry; this empty case keeps them from failing the match.
        case ConnectionType.GLUE_SPARK | ConnectionType.GLUE_JDBC =>
      }
    } catch {
      case e: Exception => log.warn("Glue ETL Marketplace: telemetry failed to log, " + e.getMessage, e)
    }

    connectionType match {
      case ConnectionType.MARKETPLACE_SPARK | ConnectionType.CUSTOM_SPARK | ConnectionType.GLUE_SPARK =>
        loadSparkDataSink(className, glueContext, connectionOptions, connectionType)

      case ConnectionType.MARKETPLACE_JDBC | ConnectionType.CUSTOM_JDBC =>
        loadPartnerJDBCDataSink(className, glueContext, connectionOptions, connectionType)

      case ConnectionType.GLUE_JDBC =>
        loadJDBCDataSinkV2(className, glueContext, connectionOptions)

      // Types with no sink, such as marketplace.athena or marketplace.custom, end here after the
      // telemetry step has already logged a warning.
      case _ =>
        throw new InvalidInputException("Glue ETL Marketplace: invalid Connection Type: " + connectionType)
    }
  }

  def loadSparkDataSink(className: String, glueContext: GlueContext, connectionOptions: JsonOptions, connectionType: String): DataSink = {
    // Credentials are looked up from the original options, then appended, so the sink receives
    // both the caller's options and the secret values.
    val secretOptions = glueContext.getSecretOptionsFromSecretManager(connectionOptions)
    val ConnectionOptionsWithCredential = connectionOptions.append(secretOptions)

    new SparkCustomDataSink(glueContext, className, ConnectionOptionsWithCredential, connectionType)
  }

  def loadPartnerJDBCDataSink(className: String, glueContext: GlueContext, connectionOptions: JsonOptions, connectionType: String): DataSink = {
    new PartnerJDBCDataSink(className, glueContext, connectionOptions, connectionType)
  }

  def loadJDBCDataSinkV2(className: String, glueContext: GlueContext, connectionOptions: JsonOptions): DataSink = {
    log.info("Loading through JDBC V2 Data Sink")
    val secretOptions = glueContext.getSecretOptionsFromSecretManager(connectionOptions)
    val ConnectionOptionsWithCredential = connectionOptions.append(secretOptions)

    new JDBCDataSinkV2(className, glueContext, ConnectionOptionsWithCredential)
  }
}
