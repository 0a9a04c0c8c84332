/*
 * Carries a connector's Spark and Hadoop configurations, class name, secret region and two option
 * maps as one request value.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.valueobjects

import org.apache.hadoop.conf.Configuration
import org.apache.spark.SparkConf

import java.util

/**
 * Catalog options come as a Java map, while metadata comes as a Scala map.
 */
case class ConnectorSparkOptionsRequest(sparkConf: SparkConf,
                                       sparkClassName: String,
                                       secretRegion: String,
                                       catalogConnectionOptionMap: util.Map[String,String],
                                       connectorMetadataJsonMap: Map[String, String],
                                       hadoopConfig: Configuration
                                       ){
}
