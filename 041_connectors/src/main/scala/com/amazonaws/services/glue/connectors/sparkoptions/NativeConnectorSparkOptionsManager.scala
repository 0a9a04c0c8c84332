/*
 * Routes Spark connector option work to a per-connector handler, chosen by the request's Spark
 * class name. processConnectorSparkOptions first runs prepareSetup, which reads the connector's
 * metadata and catalog connection, fetches secrets, and fills a fresh
 * ConnectorSparkProccessingContext that is then passed to the handler.
 * removeSparkConfSecretOptionsFromDynamicFrame fills a context with only the metadata Spark config
 * set, then asks the handler to filter the frame's secret options. Each call builds its own
 * context, so no state is shared between calls.
 */
package com.amazonaws.services.glue.connectors.sparkoptions

import com.amazonaws.services.glue.connectors.commons.GlueConnectorsConstants.SparkOptionsConst
import com.amazonaws.services.glue.connectors.sparkoptions.factories.ConnectorSparkOptionsHandlerFactory
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.{ConnectorSparkOptionsRequest, ConnectorSparkProccessingContext, FilterDynamicFrameSecretOptionReq}
import com.amazonaws.services.glue.connectors.utils.GlueConnectorsUtils
import com.amazonaws.services.glue.util.JsonOptions
import org.slf4j.LoggerFactory

object NativeConnectorSparkOptionsManager {

  val LOG = LoggerFactory.getLogger(NativeConnectorSparkOptionsManager.getClass.getName)

  /**
   * Throws on a null request, logs and skips unmapped class names, and otherwise returns an empty
   * string after the handler runs, whatever the handler produced.
   */
  def processConnectorSparkOptions(request: ConnectorSparkOptionsRequest): String = {
    if (request != null) {
      val sparkClassName = request.sparkClassName
      if (SparkOptionsConst.sparkClassNameMapping.contains(sparkClassName)){
        val context = new ConnectorSparkProccessingContext
        if (!prepareSetup(request,context ))
          return "Success but not triggered the Spark Options processing"
        val handler = ConnectorSparkOptionsHandlerFactory.getOptionHandler(sparkClassName)
        handler.processSparkOptions(request,context)
      }else {
        LOG.warn(s"For sparkClassName $sparkClassName processConnectorSparkOptions is not triggered")
      }
    } else {
      throw new IllegalArgumentException(" SparkOptionsRequest cannot be null")
    }
    ""
  }

  /**
   * Checks run in order: sparkConfig, then datacatalogConnectionProps in the metadata, then that
   * tag in the catalog options, then secretId, then a non-empty secret map. The first missing item
   * throws, and the context is left untouched.
   */
  private def prepareSetup(request: ConnectorSparkOptionsRequest,context :ConnectorSparkProccessingContext): Boolean = {
    LOG.info("prepareSetup starts")
    val sparkClassName = request.sparkClassName
    // The caller already checked that the class name is mapped, so get yields a value; for
    // example, the BigQuery class name gives "bigquery".
    val conType = SparkOptionsConst.sparkClassNameMapping.get(sparkClassName).get
    val jsonConOptionMap = request.catalogConnectionOptionMap
    val metadataJsonMap = request.connectorMetadataJsonMap

    if (!metadataJsonMap.contains("sparkConfig")){
      throw new IllegalArgumentException(s"sparkConfig is required to be configure in $conType metadata.json")
    }

    // sparkConfig is a comma-separated list with no trimming, so "a,b,a" becomes {a, b}, but "a,
    // b" keeps " b" with its space.
    val metadataSparkConfigSet = metadataJsonMap.get("sparkConfig").get.split(",").toSet

    if (!metadataJsonMap.contains("datacatalogConnectionProps")){
      throw new IllegalArgumentException(s"datacatalogConnectionProps is required to be configure in $conType metadata.json")
    }
    // The metadata names which entry of the catalog connection options holds the connector
    // properties as JSON text.
    val metadataDataCatalogPropsTag =  metadataJsonMap.get("datacatalogConnectionProps").get

    if (!jsonConOptionMap.containsKey(metadataDataCatalogPropsTag))
      throw new IllegalArgumentException(s"DataCatalog Connection is not having expected $metadataDataCatalogPropsTag in it")

    val conOptions = GlueConnectorsUtils.retriveMapFromJson(jsonConOptionMap.get(metadataDataCatalogPropsTag))

    if (!conOptions.contains(SparkOptionsConst.SECRET_ID)){
      throw new IllegalArgumentException("SecretId dont exists in options")
    }
    val secretId = conOptions.get(SparkOptionsConst.SECRET_ID).get

    // Secrets are looked up by the secretId from the connection properties, and the whole request
    // is passed along too.
    val secretMap = GlueConnectorsUtils.retrieveMapOfAWSSecrets(
      secretId, request)
    if (secretMap == null || secretMap.isEmpty) {
      throw new IllegalArgumentException("secretMap cannot be empty")
    }
    LOG.info(s"metadataSparkConfigSet$metadataSparkConfigSet")
    // The context is written only after every check passes, so the handler always sees both the
    // config set and the secrets.
    context.metadataSparkConfigSet = metadataSparkConfigSet
    context.secretMap = secretMap
    LOG.info("prepareSetup ends")
    true
  }

  /**
   * Reads metadata by connector type instead of from the request, and needs no secrets.
   */
  def removeSparkConfSecretOptionsFromDynamicFrame(request: FilterDynamicFrameSecretOptionReq): JsonOptions = {
    LOG.info("removeSparkConfSecretOptionsFromDynamicFrame Start")
    if (request == null) {
      throw new IllegalArgumentException(" FilterDynamicFrameSecretOptionReq cannot be null")
    }
    // Any throwable here, including the IllegalArgumentException for a missing sparkConfig, is
    // logged as a warning and swallowed.
    try {
      val sparkClassName = request.sparkClassName
      LOG.info(s"ClassName $sparkClassName")
      if (SparkOptionsConst.sparkClassNameMapping.contains(sparkClassName)){
        val handler = ConnectorSparkOptionsHandlerFactory.getOptionHandler(sparkClassName)
        val context = new ConnectorSparkProccessingContext
        val conType = SparkOptionsConst.sparkClassNameMapping.get(sparkClassName).get
        val metadataJsonMap = GlueConnectorsUtils.retrieveMetadataMap(conType)

        if (!metadataJsonMap.contains("sparkConfig")){
          throw new IllegalArgumentException(s"sparkConfig is required to be configure in $conType metadata.json")
        }
        val metadataSparkConfigSet = metadataJsonMap.get("sparkConfig").get.split(",").toSet
        context.metadataSparkConfigSet = metadataSparkConfigSet
        return handler.removeSparkConfSecretOptionsFromDynamicFrame(request, context);
      }
    } catch {
      case e: Throwable => LOG warn s"Exception Occurred while processing the Dynamic Frame Options $e"
    }
    // Reached for unmapped class names and after any caught error, returning the secret options
    // unfiltered.
    request.secretOptions
  }

}
