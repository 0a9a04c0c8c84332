package com.amazonaws.services.glue.util

import scala.collection.mutable.{Map => MutableMap}
import scala.collection.immutable.{Map => ImmutableMap}
import java.sql.Connection
import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.SQLContext
import org.apache.spark.sql.jdbc.JdbcDialects
import org.apache.spark.sql.jdbc.glue.GlueJDBCOptions.excludeGlueOptions
import org.apache.spark.sql.jdbc.glue.GlueJDBCOptions

private[glue] class NoopJDBCWrapper(
  sqlContext: SQLContext,
  optionsMap: ImmutableMap[String, String]
) extends JDBCWrapper(sqlContext, optionsMap) {

  val cleanOptionsMap = excludeGlueOptions(optionsMap)
  val driverClass = optionsMap.getOrElse("driver", "")

  override lazy val connectionProperties = {
    jdbcUtils.mergeProperties(cleanOptionsMap, Set("url", "vendor", "database"))
  }

  override def tableDF(sqlTableNameOpt: Option[String], additionalOptions: ImmutableMap[String, String]): DataFrame = {
      // Also allow any additional options to override cleaned options
      val options: MutableMap[String, String] = MutableMap(
          (cleanOptionsMap ++ additionalOptions).toSeq: _*
      )

      val table = sqlTableNameOpt.orElse(additionalOptions.get("dbtable")) match {
          case Some(t) => t
          case _ => sqlTableName
      }
      val query = options.getOrElse("query", ""); 
      val querytype = options.getOrElse("querytype", ""); 
      // Prefer query to dbtable
      var dfReader = sqlContext.read.format(
          "jdbc"
      )
      if (!query.isEmpty) {
          // A query is read without dbtable
          dfReader = dfReader.option("query", query)
          options -= "dbtable"
      } else {
          options("dbtable") = table
      }
      // Need to remove querytype from options intended for the spark reader
      options -= "querytype"
      if (querytype == "internal") {
          // Internal queries are read without partition options
          options --= Seq("partitionColumn", "lowerBound", "upperBound")
      }
      return dfReader.options(
          options
      ).load()
  }

  // Return raw spark jdbc connection
  override def getRawConnection: Connection = {
    val dialect = JdbcDialects.get(url)
    dialect.createConnectionFactory(
      new GlueJDBCOptions(cleanOptionsMap)
    )(-1)
  }
}
