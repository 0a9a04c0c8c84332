/*
 * Defines the handler contract and a shared filter that removes Spark-bound entries from dynamic
 * frame options. An entry is dropped when its trimmed key is a metadata key or starts with the
 * custom prefix, the same keys GenericOptionsHandler writes into Spark. Every other entry is kept.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.handlers

import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.connectors.commons.GlueConnectorsConstants
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkOptionsRequest
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkProccessingContext
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.FilterDynamicFrameSecretOptionReq
import org.slf4j.{Logger, LoggerFactory}
import scala.collection.mutable

trait OptionsHandler {

  val LOG :Logger = LoggerFactory.getLogger(getClass.getName)
  def processSparkOptions(request:ConnectorSparkOptionsRequest, context:ConnectorSparkProccessingContext)

  def removeSparkConfSecretOptionsFromDynamicFrame( request : FilterDynamicFrameSecretOptionReq, context : ConnectorSparkProccessingContext) : JsonOptions = {
    var metadataSparkConfigSet = context.metadataSparkConfigSet
    var filterMap:mutable.Map[String,Any] = mutable.Map[String,Any]()

    try {
      if (null != request.secretOptions && !request.secretOptions.isEmpty) {
        var inputSecretMap = request.secretOptions.toMap
        for ((key, value) <- inputSecretMap) {
          // Matching uses the trimmed key, but a kept entry is stored under its original,
          // untrimmed key.
          if (!metadataSparkConfigSet.contains(key.trim()) && !key.trim().startsWith(GlueConnectorsConstants.SparkOptionsConst.SPARK_CUSTOM_KEY_PREFIX))
            filterMap += (key->value)
        }
      }
    } catch {
      // On any failure the original options are returned unfiltered, whereas null or empty options
      // yield an empty JsonOptions.
      case e:Throwable =>
        LOG.warn(" Exception occurred while filtering the Dynamic frame options ")
        return request.secretOptions

    }
    return  JsonOptions(filterMap)
  }
}
