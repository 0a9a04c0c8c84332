package org.apache.spark.sql.jdbc.glue

import org.apache.spark.sql.execution.datasources.jdbc.JDBCOptions

/**
 * Spark's JDBC options with the settings of a Glue JDBC connection on top: the custom JDBC driver
 * and the customer's CA certificate. All given options stay in `parameters`; the ones only the
 * ETL library reads are removed with [[GlueJDBCOptions.excludeGlueOptions]] before options reach
 * Spark's reader/writer or the driver.
 */
class GlueJDBCOptions(params: Map[String, String]) extends JDBCOptions(params) {

  /** The table the options name: the dbtable value, or the subquery Spark builds for "query". */
  val jdbcTableName: String = tableOrQuery

  /** S3 path of the customer's CA certificate, "" when none. */
  val customJDBCCert: String = parameters.getOrElse(GlueJDBCOptions.CUSTOM_JDBC_CERT, "")

  /** S3 path of a custom JDBC driver jar, "" when none. */
  val customJdbcDriverS3Path: String = parameters.getOrElse(GlueJDBCOptions.CUSTOM_JDBC_DRIVER_S3_PATH, "")
}

object GlueJDBCOptions {
  val CUSTOM_JDBC_CERT = "customJDBCCert"
  val CUSTOM_JDBC_CERT_STRING = "customJDBCCertString"
  val SKIP_CUSTOM_JDBC_CERT_VALIDATION = "skipCustomJDBCCertValidation"
  val CUSTOM_JDBC_DRIVER_S3_PATH = "customJdbcDriverS3Path"
  val CUSTOM_JDBC_DRIVER_CLASS_NAME = "customJdbcDriverClassName"

  /** Options of the ETL library (connection, bookmarks, partitioning, SSL choice), not of Spark or the driver. */
  val GLUE_OPTIONS: Set[String] = Set(
    CUSTOM_JDBC_CERT, CUSTOM_JDBC_CERT_STRING, SKIP_CUSTOM_JDBC_CERT_VALIDATION,
    CUSTOM_JDBC_DRIVER_S3_PATH, CUSTOM_JDBC_DRIVER_CLASS_NAME,
    "vendor", "database", "connectionName", "connectionType", "classification", "className", "fullUrl",
    "secretId", "callSite", "transformationContext", "location", "doNotQuote", "disableUrlUpdate",
    "enforceSSL", "jobBookmarkKeys", "jobBookmarkKeysSortOrder", "hashfield", "hashexpression",
    "hashpartitions", "hashprimarykeys", "primarykeys", "sampleQuery", "sampleSize",
    "enablePartitioningForSampleQuery", "querytype", "redshiftTmpDir", "useCatalogSchema",
    "useSparkDataSource", "bulkSize", "nativeDF").map(_.toLowerCase)

  /** The options without the ETL library's own keys (matched ignoring case). */
  def excludeGlueOptions(options: Map[String, String]): Map[String, String] =
    options.filter { case (k, _) => !GLUE_OPTIONS.contains(k.toLowerCase) }
}
