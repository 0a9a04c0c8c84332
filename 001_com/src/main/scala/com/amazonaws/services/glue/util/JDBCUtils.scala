/*
 * Per-vendor JDBC helpers. Each vendor object supplies driver properties and identifier quoting,
 * and the shared methods merge user options over the driver defaults, load the driver class and
 * build vendor-specific table names. The companion picks the helper from the vendor token of a
 * JDBC URL.
 */
package com.amazonaws.services.glue.util

import scala.collection.JavaConverters._
import java.util.Properties;

private[glue] trait JDBCUtils {
  def driverProperties: Map[String,String]

  def perfProperties: Map[String,String]

  /**
   * Keys in userProvided override driverProperties with the same key, and excluded keys are then
   * dropped from the merged result.
   */
  def mergeMap(userProvided: Map[String,String], excludes: Set[String] = Set()): Map[String,String] = {
    (driverProperties ++ userProvided).filterKeys(!excludes.contains(_))
  }

  def mergeProperties(userProvided: Map[String,String], excludes: Set[String] = Set()): Properties = {
    val props = new Properties()
    mergeMap(userProvided, excludes).foreach { case (k, v) => props.put(k, v) }
    props
  }

  def loadDriver(): String = {
    val driverClass = driverProperties("driver")
    Class.forName(driverClass)
    driverProperties("driver")
  }

  def quoteIdentifier(ident:String): String

  def updatedUrl(url: String, props: Properties): String = url

  def sqlTableName(genericTableName: String): String = JDBCTableName.dbSpecific(genericTableName, ident => quoteIdentifier(ident))

  def hashPartition(hashArgument: HashArgument, numPartitions: Int, partition: Int): WhereConditionTrait =
    NoCondition
}

private[glue] object JDBCUtils {
  /**
   * Unrecognised vendors get NoopJDBCUtils, whose loadDriver throws.
   */
  def apply(vendor:String): JDBCUtils = vendor match {
    case "sqlserver" => SQLServerUtils
    case "mysql" => MySQLUtils
    case "redshift" => RedshiftUtils
    case "postgresql" => PostgresUtils
    case "oracle" => OracleUtils
    case _ => NoopJDBCUtils
  }
}
