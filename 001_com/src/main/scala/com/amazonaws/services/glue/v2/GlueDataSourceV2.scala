/*
 * Resolves Spark DataSource V2 tables for Glue sources by deriving a format string from the
 * options or from a catalog table and handing it to a factory that builds only JDBC tables. The
 * format comes from a "classification" entry or, failing that, from the connection type of the
 * named Glue connection. Any other format makes the factory throw. The JDBC factory merges
 * connection settings, a "doNotQuote" default and user options, then runs them through
 * updateJDBCUrl and getGlueJDBCOptions, which rewrite url and dbtable and reject custom
 * certificate or driver options. It then builds a GlueJDBCTable and resolves its schema over JDBC.
 * The Glue context and catalog wrapper are created lazily, on first use.
 */
package com.amazonaws.services.glue.v2

import com.amazonaws.services.glue.util.{CatalogTable, JDBCWrapper, CatalogTrait}
import com.amazonaws.services.glue.{DynamicFramePartitionSpec, GlueContext}
import com.amazonaws.services.glue.v2.table.GlueJDBCTable
import com.amazonaws.services.glue.util.Logging
import com.amazonaws.services.glue.model.InvalidInputException
import com.fasterxml.jackson.databind.ObjectMapper
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.Path
import org.apache.spark.SparkContext
import org.apache.spark.sql.connector.catalog.{Identifier, Table, TableProvider}
import org.apache.spark.sql.connector.expressions.Transform
import org.apache.spark.sql.execution.datasources.jdbc.JDBCRDD
import org.apache.spark.sql.jdbc.glue.GlueJDBCOptions
import org.apache.spark.sql.sources.DataSourceRegister
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.util.CaseInsensitiveStringMap

import scala.collection.JavaConverters._

class GlueDataSourceV2 extends TableProvider with DataSourceRegister {

  /**
   * Captured once at construction from SparkSession.active, so an instance has to be created while
   * a Spark session is active or set as default.
   */
  val sparkSession: SparkSession = SparkSession.active
  final val CATALOG_NAME: String = "glue_catalog"

  /**
   * Lazy, but every inferSchema and getTable call forces it, because each passes it to the
   * factory.
   */
  private lazy val glueContext = new GlueContext(SparkContext.getOrCreate())

  private lazy val glueCatalogWrapper: CatalogTrait = {
    glueContext.dataCatalogWrapper
  }

  override def inferSchema(caseInsensitiveStringMap: CaseInsensitiveStringMap): StructType = {
    // The case-sensitive view is used because the later Scala Map lookups match keys exactly, so
    // "connectionName" must be spelled with that case.
    val caseSensitiveMap = caseInsensitiveStringMap.asCaseSensitiveMap()
    val format = getFormatFromOptions(caseSensitiveMap.asScala.toMap)
    val factory = GlueTableFactory(format, sparkSession, glueContext)
    factory.inferSchema(caseSensitiveMap.asScala.toMap)
  }

  /**
   * Turns a relative path into a fully qualified one, using the URI and working directory of the
   * file system that owns the path.
   */
  private def qualifiedPathName(path: String, hadoopConf: Configuration): String = {
    val hdfsPath = new Path(path)
    val fs = hdfsPath.getFileSystem(hadoopConf)
    hdfsPath.makeQualified(fs.getUri, fs.getWorkingDirectory).toString
  }

  override def getTable(schema: StructType,
                        transforms: Array[Transform],
                        properties: java.util.Map[String, String]): Table = {
    val format = getFormatFromOptions(properties.asScala.toMap)
    val factory = GlueTableFactory(format, sparkSession, glueContext)
    factory.getTable(schema, transforms, properties)
  }

  /**
   * Catalog-table variant: the table's classification wins, and otherwise the connection type of
   * its connectionName parameter is used. A missing name and an empty name both throw.
   */
  def getTable(table: CatalogTable, partitions: Option[DynamicFramePartitionSpec], options: Map[String, String]): Table = {
    val format = table.classification match {
      case Some(_) => table.classification.get
      case None =>
        val connectionName = table.parameters.getOrElse("connectionName", "")
        if (connectionName.isEmpty) {
          throw new InvalidInputException("Unable to read glue table without classification or connectionName.")
        }
        val connection = glueCatalogWrapper.getConnection(connectionName, "")
        connection.getConnectionType.toString()
    }
    val factory = GlueTableFactory(format, sparkSession, glueContext)
    factory.getTable(table, partitions, options)
  }

  /**
   * Keys are matched case-sensitively here, so "Classification" is not found. The returned value's
   * case does not matter, because GlueTableFactory lowercases it.
   */
  def getFormatFromOptions(options: Map[String, String]): String = {
    options.get("classification") match {
      case None =>
        val connectionName = options.getOrElse("connectionName", "")
        if (connectionName.isEmpty) {
          throw new InvalidInputException("Unable to read glue jdbc source without classification or connectionName.")
        }
        val connection = glueCatalogWrapper.getConnection(connectionName, "")
        connection.getConnectionType
      case Some(s) => s.toString
    }
  }

  override def shortName(): String = "glue"
}

object GlueDataSourceV2 extends Logging {
  val TRANSFORMATION_CTX_PREFIX = "aws.glue.bookmark.transformationContext"
  val objectMapper: ObjectMapper = new ObjectMapper()

  // Collect the paths from the JSON "paths" option and the single "path" option.
  def getPaths(map: CaseInsensitiveStringMap): Seq[String] = {
    // For example, paths '["a","b"]' plus path "c" yields Seq(a, b, c). Text that is not a JSON
    // string array makes Jackson throw.
    val paths = Option(map.get("paths")).map { pathStr =>
      objectMapper.readValue(pathStr, classOf[Array[String]]).toSeq
    }.getOrElse(Seq.empty)
    paths ++ Option(map.get("path")).toSeq
  }

  // Copy the options without the "path" and "paths" keys.
  def getOptionsWithoutPaths(map: CaseInsensitiveStringMap): CaseInsensitiveStringMap = {
    // Keys are compared ignoring case, so "PATH" is dropped too. toMap materializes the filterKeys
    // view before it is wrapped again.
    val withoutPath = map.asCaseSensitiveMap().asScala.filterKeys { k =>
      !k.equalsIgnoreCase("path") && !k.equalsIgnoreCase("paths")
    }
    new CaseInsensitiveStringMap(withoutPath.toMap.asJava)
  }

  /**
   * Requires url or fullUrl. A non-empty fullUrl replaces url, and the resulting url is then
   * rewritten by the JDBC wrapper.
   */
  def updateJDBCUrl(options: Map[String, String]): Map[String, String] = {
    if (!options.contains("url") && !options.contains("fullUrl")) {
      throw new InvalidInputException("Cannot get jdbc url from input options.")
    }
    var config = Map[String, String]() ++ options
    var vendor = ""
    if (config.contains("fullUrl") && config("fullUrl").nonEmpty) {
      config = config.updated("url", config("fullUrl"))
    }
    if (config.contains("vendor") && config("vendor").nonEmpty) {
      vendor = config("vendor")
    } else {
      // the vendor is the sub-protocol of a "jdbc:<vendor>:..." url
      vendor = config("url").split(":")(1)
    }
    // The suffix is appended starting with "?", whatever the url already contains.
    if (vendor == "postgresql"){
      config = config.updated("url", config("url") + "?OpenSourceSubProtocolOverride=true")
    }
    val jdbcWrapper = JDBCWrapper(SparkSession.active.sqlContext, config)
    // The four named keys are passed to mergeProperties as a set. Its result is used only by
    // updatedUrl in the else branch below.
    val props = jdbcWrapper.jdbcUtils.mergeProperties(config, Set("dbtable", "url", "vendor", "database"))
    // Only the exact string "true" keeps the wrapper's url unchanged; "True" or any other value
    // takes the updatedUrl path.
    if (config.contains("disableUrlUpdate") && config("disableUrlUpdate") == "true"){
      config = config.updated("url", jdbcWrapper.url)
    }
    else {
      config = config.updated("url", jdbcWrapper.jdbcUtils.updatedUrl(jdbcWrapper.url, props))
    }
    config
  }

  /**
   * A non-empty "query" removes dbtable, so the two are never passed together. Otherwise dbtable
   * is replaced by the wrapper's dbtable. Validation runs before the options are returned.
   */
  def getGlueJDBCOptions(options: Map[String, String]): GlueJDBCOptions = {
    var config = GlueDataSourceV2.updateJDBCUrl(options)
    var jdbcWrapper = JDBCWrapper(SparkSession.active.sqlContext, config)
    if (config.getOrElse("query", "").nonEmpty) {
      config = config - "dbtable"
    } else {
      config = config.updated("dbtable", jdbcWrapper.dbtable)
    }
    val jdbcOptions = new GlueJDBCOptions(config)
    GlueDataSourceV2.validateJDBCOptions(jdbcOptions)
    jdbcOptions
  }

  def validateJDBCOptions(options: GlueJDBCOptions): Unit = {
    // Either feature throws UnsupportedOperationException instead of being ignored.
    if (options.customJDBCCert.nonEmpty) {
      throw new UnsupportedOperationException("The custom JDBC Cert feature is not supported in Dynamic Frame v2.")
    }
    if (options.customJdbcDriverS3Path.nonEmpty) {
      throw new UnsupportedOperationException("The custom JDBC s3 driver feature is not supported in Dynamic Frame v2.")
    }
  }
}

/**
 * One factory per format family, with the three operations mirroring the data source's entry
 * points.
 */
abstract class GlueTableFactory(sparkSession: SparkSession, glueContext: GlueContext) extends Logging {
  def inferSchema(options: Map[String, String]): StructType

  def getTable(schema: StructType, transforms: Array[Transform], properties: java.util.Map[String, String]): Table

  def getTable(table: CatalogTable, partitions: Option[DynamicFramePartitionSpec], options: Map[String, String]): Table
}

class GlueJDBCTableFactory(sparkSession: SparkSession, glueContext: GlueContext)
  extends GlueTableFactory(sparkSession, glueContext) {

  private lazy val glueCatalogWrapper: CatalogTrait = {
    glueContext.dataCatalogWrapper
  }

  /**
   * In the merge, the right-hand side of ++ wins. User options therefore override "doNotQuote",
   * which overrides the connection's settings. For example, a connection url A and a user url B
   * give B.
   */
  override def inferSchema(options: Map[String, String]): StructType = {
    val connectionName = options.getOrElse("connectionName", "")
    val connectionConfig = if (connectionName.nonEmpty) {
      Some(glueCatalogWrapper.getJDBCConf(connectionName, "", glueContext))
    } else None

    val mergedOptions = connectionConfig match {
      case Some(config) => config.asMap ++ Map("doNotQuote" -> "true") ++ options
      case None => Map("doNotQuote" -> "true") ++ options
    }
    getJDBCTableSchema(mergedOptions.toMap)
  }

  override def getTable(schema: StructType,
                        transforms: Array[Transform],
                        properties: java.util.Map[String, String]): Table = {
    // Unlike inferSchema, an empty connectionName value still triggers a connection lookup,
    // because only the key's presence is checked.
    val connectionConfig = if (properties.containsKey("connectionName")) {
      Some(glueCatalogWrapper.getJDBCConf(properties.get("connectionName"), "", glueContext))
    } else None

    val userOptions = properties.asScala
    val mergedOptions = connectionConfig match {
      case Some(config) => config.asMap ++ Map("doNotQuote" -> "true") ++ userOptions
      case None => Map("doNotQuote" -> "true") ++ userOptions
    }

    val options = GlueDataSourceV2.getGlueJDBCOptions(mergedOptions.toMap)
    // The identifier has an empty namespace and is named after the resolved JDBC table name.
    new GlueJDBCTable(Identifier.of(Array(), options.jdbcTableName), schema, options)
  }

  override def getTable(table: CatalogTable,
                        partitions: Option[DynamicFramePartitionSpec],
                        options: Map[String, String]): Table = {

    val connectionName = table.parameters.getOrElse("connectionName", "")
    if (connectionName.isEmpty) {
      throw new InvalidInputException("Cannot find connectionName of the input Glue JDBC Table.")
    }

    // Caller options override the connection settings. Then "location" from the catalog table
    // overrides both. No "doNotQuote" default is added on this path.
    var config = glueCatalogWrapper.getJDBCConf(connectionName, "", glueContext).asMap.toMap ++ options
    config = config.updated("location", table.location)
    val jdbcOptions = GlueDataSourceV2.getGlueJDBCOptions(config)
    val schema = getJDBCTableSchema(config)

    new GlueJDBCTable(Identifier.of(Array(table.databaseName), table.location), schema, jdbcOptions)
  }

  /**
   * Normalizes the options the same way as getTable, swaps dbtable for the wrapper's sqlTableName,
   * and strips Glue-only keys. It then lets Spark's JDBCRDD.resolveTable ask the database for the
   * column types.
   */
  def getJDBCTableSchema(config: Map[String, String]): StructType = {
    val options = GlueDataSourceV2.getGlueJDBCOptions(config)
    var optionsMap = options.parameters.toMap
    var jdbcWrapper = JDBCWrapper(glueContext, optionsMap)
    if (optionsMap.contains("dbtable")) {
      optionsMap = optionsMap.updated("dbtable", jdbcWrapper.sqlTableName)
    }
    JDBCRDD.resolveTable(new GlueJDBCOptions(GlueJDBCOptions.excludeGlueOptions(optionsMap)))
  }
}

object GlueTableFactory {
  /**
   * Compared after lowercasing, so "Redshift" matches "redshift".
   */
  val JDBC_FORMAT = Set("jdbc", "mysql", "postgresql", "oracle", "sqlserver", "redshift")

  def apply(format: String, sparkSession: SparkSession, glueContext: GlueContext): GlueTableFactory = {
    val formatInLowerCase = format.toLowerCase

    if (JDBC_FORMAT.contains(formatInLowerCase)) {
      return new GlueJDBCTableFactory(sparkSession, glueContext)
    }
    // The message keeps the format as given, in its original case.
    throw new UnsupportedOperationException(s"Got format $format. Only JDBC formats are supported in glue v2.")
  }
}
