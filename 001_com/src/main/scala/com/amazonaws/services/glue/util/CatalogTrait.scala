package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.{DynamicFramePartition, GlueContext}
import com.amazonaws.services.glue.model.Connection

import scala.collection.mutable

/**
 * What the ETL code reads from the Data Catalog: tables, their partitions and connections, and the
 * option maps the sources and sinks take from a connection.
 */
trait CatalogTrait {

  /** Throws the catalog's EntityNotFoundException for a missing table. */
  def getTable(database: String,
               tableName: String,
               catalogId: String = null,
               transactionId: String = "",
               asOfTime: String = "",
               removeDoubleQuotes: Boolean = false): CatalogTable

  /** Every partition of the table, page by page; a null or empty expression selects all. */
  def getAllPartitions(catalogId: String,
                       databaseName: String,
                       tableName: String,
                       expression: String,
                       transactionId: String = "",
                       asOfTime: String = ""): Seq[CatalogPartition]

  def getAllDynamicFramePartitions(catalogId: String,
                                   databaseName: String,
                                   table: CatalogTable,
                                   expression: String,
                                   transactionId: String = "",
                                   asOfTime: String = ""): Seq[DynamicFramePartition]

  def getConnection(connectionName: String, catalogId: String = null): Connection

  def getJDBCConf(connectionName: String, catalogId: String = "", glueContext: GlueContext): JDBCConf

  def getCustomSourceConf(connection: Connection): CustomSourceConf

  def getKafkaConnectionConf(connectionName: String, catalogId: String = ""): KafkaConnectionConf
}

/**
 * The JDBC options of a catalog connection: url is the connection url without its database part
 * (the callers append "/database"), fullUrl the url as stored, vendor the url's sub-protocol
 * (jdbc:vendor:...), plus user, password and the SSL/driver settings of the connection.
 */
class JDBCConf(conf: mutable.Map[String, String]) extends Serializable {
  def vendor: String = conf("vendor")

  def url: String = conf("url")

  def fullUrl: String = conf("fullUrl")

  def update(key: String, value: String): Unit = conf.update(key, value)

  def asMap: mutable.Map[String, String] = conf

  def toJsonOptions: JsonOptions = JsonOptions(conf.toMap)

  override def toString: String = s"JDBCConf(${(conf - "password").toString})"
}

/**
 * A marketplace or custom connector connection: connectionType is "<connection type>.<connector
 * type>" in lower case (marketplace.jdbc, custom.spark, ...).
 */
case class CustomSourceConf(connectionType: String,
                            className: String,
                            url: String,
                            secretId: String,
                            user: String,
                            password: String)

/** The Kafka client options of a Kafka connection. */
case class KafkaConnectionConf(options: Map[String, String]) {
  def toJsonOptions: JsonOptions = JsonOptions(options)
}
