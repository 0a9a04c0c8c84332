/*
 * String constants for connector wiring: the Athena data source format name, the connection-type
 * keys that CustomDataSinkFactory matches to choose telemetry and a sink, and connector type
 * labels.
 */
package com.amazonaws.services.glue.marketplace.connector

private[glue] object ConnectorUtil {
  val ATHENA_DATA_SOURCE_FORMAT: String = "com.amazonaws.services.glue.marketplace.athena"
}

private[glue] object ConnectionType extends Enumeration {
  /**
   * CustomDataSinkFactory builds no sink for the athena or marketplace.custom keys; those keys end
   * in its InvalidInputException.
   */
  val MARKETPLACE_SPARK: String = "marketplace.spark"
  val MARKETPLACE_ATHENA: String = "marketplace.athena"
  val MARKETPLACE_CUSTOM = "marketplace.custom"
  val MARKETPLACE_JDBC = "marketplace.jdbc"
  val CUSTOM_SPARK = "custom.spark"
  val CUSTOM_ATHENA = "custom.athena"
  val CUSTOM_JDBC = "custom.jdbc"
  val GLUE_SPARK = "glue.spark"
  val GLUE_JDBC = "glue.jdbc"
}

private[glue] object ConnectorType {
  val SPARK: String = "Spark"
  val ATHENA: String = "Athena"
  val JDBC: String = "Jdbc"
}
