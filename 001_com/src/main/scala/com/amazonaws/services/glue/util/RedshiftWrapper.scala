/*
 * Redshift variant of JDBCWrapper that reads and writes through the Spark Redshift connector class
 * chosen by RedshiftHelpers, not Glue's JDBC source and sink. Both paths merge options and add
 * credential-forwarding and tempformat defaults. They also build a URL carrying SSL and IAM
 * parameters, which are then kept out of the option map.
 */
package com.amazonaws.services.glue.util

import scala.collection.JavaConverters._
import scala.collection.immutable.{Map => ImmutableMap}
import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.SQLContext
import org.apache.spark.sql.SaveMode
import com.amazonaws.services.glue.jdbc.JdbcConnectionProperties

private[glue] class RedshiftWrapper(
  sqlContext: SQLContext,
  optionsMap: ImmutableMap[String, String])
extends JDBCWrapper(sqlContext, optionsMap) {
  private[this] def buildUrl(combinedOptions: ImmutableMap[String, String]) = {
    val url: String = combinedOptions("url")
    val ssl = combinedOptions.get("ssl") match {
      case Some(_) => {
        val properties = if(combinedOptions.get("sslmode").filter(p => p == "verify-full").isDefined) {
          JdbcConnectionProperties.getDriverConnectionProperties(vendor).getSslWithDNMatchProperties
        }
        else
        {
          JdbcConnectionProperties.getDriverConnectionProperties(vendor).getSslProperties
        }
        "?" + properties.asScala.toMap.map {case (k,v) => k+"="+v}.mkString("&")
      }
      case _ => ""
    }
    // add DbUser to url parameter if its IAM based
    val iamBased = (if (url.split(":")(2) == "iam") {
      var options: Map[String, String] = Map()
      if (!combinedOptions.get("DbUser").isEmpty)  {
        options += ("DbUser" -> combinedOptions("DbUser"))
      }
      val appending = if (options.nonEmpty)
      {
        if (ssl.isEmpty) "?" else "&"
      }
      else
      {
        ""
      }
      appending + options.map {case (k,v) => k+"="+v}.mkString("&")
    }
    else ""
    )
    (url + ssl + iamBased)
  }

  private[this] def combineOptions(sqlTableNameOpt: Option[String],
  additionalOptions: ImmutableMap[String, String], useQuery: Boolean = false) = {
    // With a query there is no dbtable entry. Otherwise the table is the argument, then
    // additionalOptions' dbtable, then sqlTableName.
    val tableMap = if (useQuery) Map[String, String]() else {
      val table = sqlTableNameOpt.getOrElse(additionalOptions.getOrElse("dbtable", sqlTableName))
      Map ("dbtable" -> table)
    }
    // Later maps win: connection properties, then constructor options, then additionalOptions,
    // then the table. mergeMap puts the helper's driver properties under all of them, and reading
    // connectionProperties triggers the companion's SSL probing on first use.
    val combinedOptions = jdbcUtils.mergeMap(connectionProperties.asScala.toMap ++ optionsMap ++ additionalOptions ++ tableMap, Set())
    val options: ImmutableMap[String, String] =
      // Spark's S3 credentials are forwarded only when neither an IAM role nor all three temporary
      // credential keys are present.
      if(combinedOptions.contains("aws_iam_role") ||
        (combinedOptions.contains("temporary_aws_access_key_id") && combinedOptions.contains("temporary_aws_secret_access_key") && combinedOptions.contains("temporary_aws_session_token")))
      {
        // IAM role or temporary credentials given, don't forward spark's s3 credentials
        combinedOptions
      }
      else{
        // Otherwise forward spark's s3 credentials
        combinedOptions ++ Map("forward_spark_s3_credentials" -> "true")
      }

    // If tempformat is already present in options, then retain it
    if (options.contains("tempformat"))
      options
    else
      options ++ Map("tempformat" -> "CSV")
  }

  override def tableDF(sqlTableNameOpt: Option[String], additionalOptions: ImmutableMap[String, String]): DataFrame = {
    // Constructing override options for reading
    val query: String = optionsMap.getOrElse("query", "")
    val useQuery: Boolean = !query.isEmpty
    val combinedOptions = combineOptions(sqlTableNameOpt, additionalOptions, useQuery)
    val url = buildUrl(combinedOptions)
    logInfo(s"Redshift connector classpath: ${RedshiftHelpers.getSparkConnectorClassPath(sqlContext.sparkContext)}")
    var dfReader = sqlContext.read.format(RedshiftHelpers.getSparkConnectorClassPath(sqlContext.sparkContext)).option("url", url)
    if (RedshiftHelpers.isLegacyConnectorUsed(sqlContext.sparkContext)) {
     dfReader.option("overridenullable", true)
    }
    // url and ssl are dropped because buildUrl already folded them into the URL option.
    var finalOptions = jdbcUtils.mergeMap(combinedOptions, Set("url","ssl"))
    if(useQuery) {
      dfReader = dfReader.option("query", query)
      // A dbtable from any merged source is removed so that only the query is passed.
      finalOptions -= "dbtable"
    }
    // load data
    dfReader.options(finalOptions.asJava).load()
  }

  override def writeDF(
      df: DataFrame,
      sqlTableNameOpt: Option[String],
      additionalOptions: ImmutableMap[String, String]
  ): DataFrame = {
    // Constructing override options for writing
    val combinedOptions = combineOptions(sqlTableNameOpt, additionalOptions)
    val url = buildUrl(combinedOptions)
    logInfo(s"Redshift connector classpath: ${RedshiftHelpers.getSparkConnectorClassPath(sqlContext.sparkContext)}")
    // Writes always target a table, since combineOptions runs without useQuery, and they always
    // append.
    val dfWriter = df.write
      .format(RedshiftHelpers.getSparkConnectorClassPath(sqlContext.sparkContext))
      .option("url", url)
      .options(jdbcUtils.mergeMap(combinedOptions, Set("url", "ssl")).asJava)

    // toggle include_column_list option depending on which connector is being used
    if (!RedshiftHelpers.isLegacyConnectorUsed(sqlContext.sparkContext)) {
      dfWriter.option("include_column_list", true)
    }

    // save data
    dfWriter.mode(SaveMode.Append)
      .save()

    // return DataFrame
    df
  }
}
