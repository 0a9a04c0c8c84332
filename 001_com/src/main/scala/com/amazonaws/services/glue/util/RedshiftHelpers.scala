/*
 * Picks Redshift JDBC driver and Spark connector class names from the Spark setting
 * spark.glue.connector.redshift.legacy. When the setting is absent it counts as false, which
 * selects the jdbc42 driver and the community connector package.
 */
package com.amazonaws.services.glue.util
import org.apache.spark.SparkContext

object RedshiftHelpers {

  def isLegacyConnectorUsed(sc: SparkContext): Boolean = {
    sc.getConf.getBoolean("spark.glue.connector.redshift.legacy", defaultValue = false)
  }

  def getJDBCDriverClassPath(sc: SparkContext): String = {
    if (isLegacyConnectorUsed(sc)) {
      "com.amazon.redshift.jdbc41.Driver"
    } else "com.amazon.redshift.jdbc42.Driver"
  }

  def getSparkConnectorClassPath(sc: SparkContext): String = {
    if (isLegacyConnectorUsed(sc)) {
      // Use old spark-redshift library
      "com.databricks.spark.redshift"
    } else "io.github.spark_redshift_community.spark.redshift"
  }
}
