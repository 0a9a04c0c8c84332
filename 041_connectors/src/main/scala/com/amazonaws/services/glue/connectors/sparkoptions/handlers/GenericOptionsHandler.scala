/*
 * Applies secret-map entries to a Spark configuration. processSparkOptions checks that every
 * metadata key appears in the secret map, throwing before any setting is written. It then passes
 * each entry to processSecretMap, which subclasses also call for entries they do not handle
 * themselves.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.handlers

import com.amazonaws.services.glue.connectors.commons.GlueConnectorsConstants
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkOptionsRequest
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.ConnectorSparkProccessingContext
import org.apache.commons.lang3.StringUtils
import org.slf4j.{Logger, LoggerFactory}

class GenericOptionsHandler extends OptionsHandler {

  override val LOG:Logger = LoggerFactory.getLogger(getClass.getName)

   // Metadata keys are copied as they are, and keys that start with the custom prefix are set
   // under the text after the prefix. All other keys are ignored. For example, the prefix followed
   // by "x" is set as "x".
   protected def processSecretMap(key: String, value: String, request: ConnectorSparkOptionsRequest, context: ConnectorSparkProccessingContext): Any = {
     var metadataSparkConfigSet = context.metadataSparkConfigSet
     if (metadataSparkConfigSet.contains(key)) {
       request.sparkConf.set(key, value)
     } else {
       if (key.startsWith(GlueConnectorsConstants.SparkOptionsConst.SPARK_CUSTOM_KEY_PREFIX)) {
         val extractedKey = StringUtils.substringAfter(key, GlueConnectorsConstants.SparkOptionsConst.SPARK_CUSTOM_KEY_PREFIX)
         request.sparkConf.set(extractedKey, value)
       }
     }
  }

  override def processSparkOptions(request:ConnectorSparkOptionsRequest, context:ConnectorSparkProccessingContext) = {
    LOG.info("processSparkOptions starts")
    val secretMap = context.secretMap
    var metadataSparkConfigSet = context.metadataSparkConfigSet
    metadataSparkConfigSet.foreach(configVal =>
      if(!secretMap.contains(configVal)) {
        throw new IllegalArgumentException(s"Mandatory attribute $configVal  not present in secret Id.")
      }
    )
    for ((key,value) <- secretMap) {
      processSecretMap(key, value, request, context)
    }
    LOG.info("processSparkOptions ends")
  }

}
