/*
 * Builds a Glue DataSource for a connector from its connection type and class name. loadDataSource
 * first records usage telemetry for marketplace and custom types, where a failure only logs a
 * warning, and then hands off to one loader per connection family. The Spark and Glue JDBC loaders
 * fill a Spark DataFrameReader from the options and wrap the loaded DataFrame. The Athena loader
 * reads through one fixed format, partner JDBC goes to PartnerJDBCDataSource, and the custom
 * loader builds the named class by reflection. Several loaders merge secrets from the secret
 * manager into the connection options before reading.
 */
package com.amazonaws.services.glue.marketplace.connector

import com.amazonaws.services.glue.connectors.sparkoptions.NativeConnectorSparkOptionsManager
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.FilterDynamicFrameSecretOptionReq
import com.amazonaws.services.glue.listener.TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasource
import org.apache.spark.sql.execution.datasources.{DataSource => SparkDataSource}
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents, TelemetryEventFreeFormat}
import com.amazonaws.services.glue.marketplace.partner.PartnerJDBCDataSource
import com.amazonaws.services.glue.model.InvalidInputException
import com.amazonaws.services.glue.util.GlueDataplanePrometheusMetricManager.MarketPlaceConnectorUsageCounterHandler
import com.amazonaws.services.glue.util.Job.runId
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.{DataSource, GlueContext}
import org.slf4j.{Logger, LoggerFactory}

import scala.util.{Failure, Success, Try}

private[glue] object CustomDataSourceFactory {
  val log: Logger = LoggerFactory.getLogger(getClass.getName)

  def loadDataSource(connectionType: String, className: String, glueContext: GlueContext,
                             connectionOptions: JsonOptions, transformationContext: String = ""): DataSource = {

    // Telemetry is best effort. MARKETPLACE_CUSTOM and unknown types match no case here, so the
    // resulting MatchError is caught below and logged, and control still reaches the dispatch.
    try {
      connectionType match {
        case ConnectionType.MARKETPLACE_SPARK | ConnectionType.MARKETPLACE_ATHENA | ConnectionType.MARKETPLACE_JDBC => {
          GlueListenerManager.sendEvent(new TelemetryCounterEvent(TelemetryCounterEvents.MarketplaceConnector))
          MarketPlaceConnectorUsageCounterHandler("marketplace_connector_source")
        }
        case ConnectionType.CUSTOM_SPARK | ConnectionType.CUSTOM_ATHENA | ConnectionType.CUSTOM_JDBC => {
          GlueListenerManager.sendEvent(new TelemetryCounterEvent(TelemetryCounterEvents.CustomConnector))
          MarketPlaceConnectorUsageCounterHandler("custom_connector_source")
        }
        // The Glue-owned types record no usage telemetry.
        case ConnectionType.GLUE_SPARK | ConnectionType.GLUE_JDBC => {
        }
      }
    } catch {
      case e: Exception => log.warn("Glue ETL Marketplace: telemetry failed to log: " + e.getMessage, e)
    }

    connectionType match {
      case ConnectionType.MARKETPLACE_SPARK | ConnectionType.CUSTOM_SPARK | ConnectionType.GLUE_SPARK =>
        loadSparkDataSource(className, glueContext, connectionOptions, transformationContext, connectionType)
      case ConnectionType.MARKETPLACE_ATHENA | ConnectionType.CUSTOM_ATHENA =>
        loadAthenaDataSource(className, glueContext, connectionOptions, transformationContext, connectionType)
      case ConnectionType.MARKETPLACE_JDBC | ConnectionType.CUSTOM_JDBC =>
        loadPartnerJDBCDataSource(className, glueContext, connectionOptions, transformationContext, connectionType)
      case ConnectionType.GLUE_JDBC =>
        loadJDBCDataSourceV2(className, glueContext, connectionOptions, transformationContext)
      case ConnectionType.MARKETPLACE_CUSTOM => loadCustomDataSource(className, glueContext, connectionOptions, transformationContext)
      // Any type not listed, including MARKETPLACE_CUSTOM's siblings outside these sets, fails
      // here rather than in the telemetry step.
      case _ => throw new InvalidInputException("Invalid Connection Type: " + connectionType)
    }
  }

  /**
   * Passes the fetched secrets and the connector class name to the options manager and returns its
   * result, which the Spark and custom loaders append to the connection options.
   */
  private def getFilteredSecretOptionsForConnector(secretOptions: JsonOptions, className: String) = {
    val request = new FilterDynamicFrameSecretOptionReq(secretOptions, className)
    NativeConnectorSparkOptionsManager.removeSparkConfSecretOptionsFromDynamicFrame(request);
  }

  /**
   * The named class needs a public constructor taking (GlueContext, JsonOptions, String) and must
   * be a GlueCustomDataSource. Otherwise getConstructor or the cast throws.
   */
  private def loadCustomDataSource(className: String, glueContext: GlueContext,
                                   connectionOptions: JsonOptions, transformationContext: String = ""): DataSource = {
    val secretOptions = glueContext.getSecretOptionsFromSecretManager(connectionOptions)
    val connectionOptionsWithCredential = connectionOptions.append(getFilteredSecretOptionsForConnector(secretOptions, className))

    // Prefers the thread's context class loader and falls back to this object's own loader when
    // the thread has none.
    val classLoader: ClassLoader = Option(Thread.currentThread().getContextClassLoader)
      .getOrElse(getClass.getClassLoader)
    val customDataSourceClass = loadByFullName(className, classLoader)
    customDataSourceClass.getConstructor(classOf[GlueContext], classOf[JsonOptions], classOf[String])
      .newInstance(glueContext, connectionOptionsWithCredential, transformationContext)
      .asInstanceOf[GlueCustomDataSource]
  }

  /**
   * Any non-fatal loading failure is rethrown as ClassNotFoundException naming the class, with the
   * original error kept as the cause.
   */
  private def loadByFullName(fullName: String, classLoader: ClassLoader) = {
    Try(classLoader.loadClass(fullName)) match {
      case Failure(error) => throw new ClassNotFoundException(
        s"Failed to load format with name $fullName", error)
      case Success(clazz) => clazz
    }
  }

  /**
   * The connector class name itself serves as the Spark format, and every option value is passed
   * as its toString.
   */
  private def loadSparkDataSource(className: String, glueContext: GlueContext,
                                  connectionOptions: JsonOptions, transformationContext: String = "",
                                  connectionType: String): DataSource = {
    val secretOptions = glueContext.getSecretOptionsFromSecretManager(connectionOptions)
    val processedSecretOptions = getFilteredSecretOptionsForConnector(secretOptions, className)
    val connectionOptionsWithCredential = connectionOptions.append(processedSecretOptions)

    val dfr = glueContext.getSparkSession.read.format(className)
    for (option <- connectionOptionsWithCredential.toMap) {
      dfr.option(option._1, option._2.toString)
    }
    // The lookup here serves only telemetry; a failure is logged and does not stop the read,
    // because load resolves the format on its own.
    try {
      val cls = SparkDataSource.lookupDataSource(className, glueContext.getSparkSession.sessionState.conf)
      if (cls != null && cls.getName != null) {
        // The event name joins the telemetry prefix, the connection type, a dot and the resolved
        // class name.
        GlueListenerManager.sendEvent(
          new TelemetryEventFreeFormat(Marketplace_CustomConnector_Datasource
            + connectionType + "." + cls.getName, 1))
        log.info(Marketplace_CustomConnector_Datasource + connectionType + "."
          + cls.getName + ", " + runId())
      }

    } catch {
      case e: Exception => log.warn("Glue ETL Marketplace: Spark telemetry failed to log " + className + e.getMessage, e)
    }
    // Runs after all options are set, so the reader sees the merged credentials.
    val df = dfr.load()
    new SparkCustomDataSource(glueContext, transformationContext, df)
  }

  /**
   * This loader fetches no secrets. The class name and connection type travel as options of the
   * fixed Athena format.
   */
  private def loadAthenaDataSource(className: String, glueContext: GlueContext,
                                   connectionOptions: JsonOptions, transformationContext: String = "",
                                   connectionType: String): DataSource = {
    val optionMap = connectionOptions.toMap

    val dfr = glueContext.getSparkSession.read.format(ConnectorUtil.ATHENA_DATA_SOURCE_FORMAT)
    for (option <- optionMap) {
      dfr.option(option._1, option._2.toString)
    }
    // These are set after the user options, and a later option with the same key replaces an
    // earlier one. A user option named className or connectionType is therefore overridden.
    dfr.option("className", className)
    dfr.option("connectionType", connectionType)
    val df = dfr.load()
    new AthenaCustomDataSource(glueContext, transformationContext, df)
  }

  private def loadPartnerJDBCDataSource(className: String, glueContext: GlueContext,
                                        connectionOptions: JsonOptions, transformationContext: String = "",
                                        connectionType: String): DataSource = {
    new PartnerJDBCDataSource(className, glueContext, connectionOptions, transformationContext, connectionType)
  }

  /**
   * Unlike the Spark loader, this one appends the secrets unfiltered.
   */
  private def loadJDBCDataSourceV2(className: String, glueContext: GlueContext,
                                   connectionOptions: JsonOptions, transformationContext: String = ""): DataSource = {
    val secretOptions = glueContext.getSecretOptionsFromSecretManager(connectionOptions)
    val connectionOptionsWithCredential = connectionOptions.append(secretOptions)
    val filterOptions: Set[String] = Set[String]("secretId", "callSite");

    // These three defaults are set first, so a user option with the same key, for example driver,
    // replaces them in the loop below.
    val dfr = glueContext.getSparkSession.read.format("glue")
      .option("classification", "jdbc")
      .option("driver", className)
      .option("transformationContext", transformationContext)
    // secretId and callSite are kept out of the reader's options. Every other key, including the
    // appended credentials, is forwarded as a string.
    for (option <- connectionOptionsWithCredential.toMap if !filterOptions.contains(option._1)) {
      dfr.option(option._1, option._2.toString)
    }
    val df = dfr.load()
    new SparkCustomDataSource(glueContext, transformationContext, df)
  }
}
