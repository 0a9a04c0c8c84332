/*
 * Constant option keys, connector install paths and the metadata file name, plus the map that
 * turns a Spark class name into its connector type.
 */
package com.amazonaws.services.glue.connectors.commons

object GlueConnectorsConstants {

  object SparkOptionsConst {

    val SECRET_ID = "secretId";

    val GLUE_CONNECTOR_SELECTED: String = "/opt/aws_glue_connectors/selected"

    val NATIVE_CONNECTOR_SELECTED: String = GLUE_CONNECTOR_SELECTED + "/native"

    val METADATA_FILE: String = "metadata.json"

    val SPARK_CUSTOM_KEY_PREFIX = "glue.sparkconfig."

    val BIGQUERY = "bigquery"

    /**
     * Only class names keyed here are processed by the manager; the handler factory keys the same
     * class name.
     */
    val sparkClassNameMapping = Map("com.google.cloud.spark.bigquery" -> BIGQUERY)

  }

}
