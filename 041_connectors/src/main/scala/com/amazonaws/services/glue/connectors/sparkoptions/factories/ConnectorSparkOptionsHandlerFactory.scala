/*
 * Gives back the options handler for a Spark class name; the single BigQuery handler is built once
 * and shared by all callers.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.factories

import com.amazonaws.services.glue.connectors.sparkoptions.handlers.{BigQueryOptionsHandler, OptionsHandler}

object ConnectorSparkOptionsHandlerFactory {
  val handlerMap = Map("com.google.cloud.spark.bigquery" -> new BigQueryOptionsHandler)

  def getOptionHandler(handlerType: String): OptionsHandler = {
    // Unknown names throw instead of yielding null.
    if (!handlerMap.contains(handlerType)) {
      throw new RuntimeException(s"Provided handlerType ${handlerType} is not supported")
    }
    handlerMap(handlerType)
  }
}
