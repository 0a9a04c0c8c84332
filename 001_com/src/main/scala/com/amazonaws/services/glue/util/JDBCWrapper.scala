/*
 * Wraps one JDBC endpoint described by an options map. The constructor derives the vendor from the
 * URL, records telemetry and picks the vendor helper, while the companion chooses the wrapper
 * class and works out, under a lock, which SSL property set connects. Reads and writes go through
 * Glue's JDBC source and sink with the merged properties. The connection, statement and
 * transaction helpers open a fresh connection per call and close what they open.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.glue.jdbc.commons.CustomCertificateManager
import com.amazonaws.services.glue.jdbc.JdbcConnectionProperties
import com.amazonaws.services.glue.GlueUtility
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents, TelemetryEventFreeFormat, TelemetryOptionEventPrefix}

import java.sql.Connection
import java.sql.Driver
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.util.Properties
import scala.collection.mutable.{Map => MutableMap}
import scala.collection.immutable.{Map => ImmutableMap}
import scala.collection.JavaConverters._
import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.Row
import org.apache.spark.sql.SQLContext
import org.apache.spark.sql.jdbc.{JdbcDialects}
import org.apache.spark.sql.jdbc.glue.{GlueOracleDialects, GlueSqlServerDialects, GlueJDBCSource, GlueJDBCSink, GlueJDBCOptions}
import org.apache.spark.sql.types.StructType;
import com.amazonaws.services.glue.GlueContext.getSecurityConfig
import GlueDataplanePrometheusMetricManager.JDBCVendorUsageCounterHandler

private[glue] class JDBCWrapper(
    sqlContext: SQLContext,
    optionsMap: ImmutableMap[String, String]
  ) extends Logging {

  val url = optionsMap("url")
  val vendor: String = url.split(":")(1)

  GlueListenerManager.sendEvent(TelemetryEventFreeFormat(TelemetryOptionEventPrefix.JDBCVendor+vendor, 1))
  JDBCVendorUsageCounterHandler(vendor)

  val jdbcUtils = JDBCUtils(vendor)

  if (vendor.equals("redshift")) {
    RedshiftUtils.setDriverClasspath(sqlContext.sparkContext)
  }

  /**
   * Lazy because computing it loads the driver, imports any custom certificate and may open probe
   * connections; the first access pays that cost.
   */
  lazy val connectionProperties: Properties = JDBCWrapper.connectionProperties(jdbcUtils, optionsMap, vendor, url)

  def getRawConnection: Connection = {
    // A custom driver is used only when both the S3 path and the class name options are given.
    // Otherwise the helper's driver class is instantiated by reflection.
    val driver: Driver = if (
            optionsMap.contains("customJdbcDriverS3Path") && optionsMap.contains("customJdbcDriverClassName")
          ) {
            JDBCClassLoader.loadJDBCDriver(optionsMap("customJdbcDriverS3Path"), optionsMap("customJdbcDriverClassName"))
          } else {
            Class.forName(jdbcUtils.loadDriver()).newInstance.asInstanceOf[Driver]
          }

    // First set updatedUrl as same to url. Unless disableUrlUpdate is "true", updatedUrl will be updated with connectionProperties
    var updatedUrl: String = url
    // Only the exact string true disables the rewrite; TRUE or any other value still lets the
    // vendor helper update the URL.
    if (!(optionsMap.contains("disableUrlUpdate") && optionsMap("disableUrlUpdate") == "true")) {
      updatedUrl = jdbcUtils.updatedUrl(url, connectionProperties)
    }
    // The connect call goes through the retry wrapper, so transient socket failures get up to
    // three attempts in total.
    return JDBCConnectionRetryWrapper.doInRetry(() => driver.connect(updatedUrl, connectionProperties))
  }

  /**
   * Binds params in order to 1-based placeholders, so the first param fills index 1. Only Int,
   * Long, Float, Double and String are handled; any other type throws MatchError. The caller must
   * close the returned statement.
   */
  def replaceParams(stmt: SqlStmt, conn: Connection): PreparedStatement = {
    val pstmt = conn.prepareStatement(stmt.statement)
    for ((param, idx) <- stmt.params.zipWithIndex) {
      param match {
        case i: Int => pstmt.setInt(idx+1, i)
        case l: Long => pstmt.setLong(idx+1, l)
        case f: Float => pstmt.setFloat(idx+1, f)
        case d: Double => pstmt.setDouble(idx+1, d)
        case s: String => pstmt.setString(idx+1, s)
      }
    }
    pstmt
  }

  /**
   * Opens a connection for this call alone and closes it even when f throws, so f must not keep
   * the connection.
   */
  def withConnection[T](f: Connection => T): T = {
    val conn = getRawConnection
    try {
      f(conn)
    } finally {
      conn.close()
    }
  }

  /**
   * Closes only the statement. The connection belongs to the caller, which lets several statements
   * share it, as transaction does.
   */
  def withPreparedStatement[T](stmt: SqlStmt, conn: Connection)(f: PreparedStatement => T): T = {
    var pstmt: PreparedStatement = null
    try {
      pstmt = replaceParams(stmt, conn)
      f(pstmt)
    } finally {
      if (pstmt != null) { pstmt.close() }
    }
  }

  def withPreparedStatement[T](stmt: SqlStmt)(f: PreparedStatement => T): T = {
    withConnection { conn =>
      withPreparedStatement(stmt, conn)(f)
    }
  }

  /**
   * Resources close innermost first: result set, then statement, then connection. f must read all
   * it needs from the ResultSet before returning.
   */
  def withQuery[T](query: SqlStmt)(f: ResultSet => T): T = {
    withPreparedStatement(query) { pstmt =>
      var resultSet: ResultSet = null
      try {
        resultSet = pstmt.executeQuery()
        f(resultSet)
      } finally {
        if (resultSet != null) { resultSet.close() }
      }
    }
  }

  def execute(stmt: SqlStmt): Boolean = withPreparedStatement(stmt) { pstmt => pstmt.execute() }

  /**
   * All statements share one connection with auto-commit off and are committed together after the
   * last executeUpdate. If any of them fails, commit is never reached.
   */
  def transaction(statements: SqlStmt*): Unit = {
    transaction { conn =>
      for (stmt <- statements) {
        withPreparedStatement(stmt, conn) { pstmt => pstmt.executeUpdate() }
      }
    }
  }

  /**
   * Commits only when sql returns normally. When it throws, the exception propagates and
   * withConnection closes the connection without a commit.
   */
  def transaction[T](sql: Connection => T): T = {
    withConnection{ conn =>
      conn.setAutoCommit(false)
      val ret = sql(conn)
      conn.commit()
      ret
    }
  }

  /**
   * The string statements become SqlStmt through the implicit conversion in SqlStmt's companion.
   * The table name goes into the SQL text as given.
   */
  def deleteTable(sqlTableName : String) = {
    // oracle: a missing table (ORA-00942) is ignored instead of using "IF EXISTS"
    vendor match {
      case "sqlserver" => {
        withPreparedStatement("IF OBJECT_ID('" + sqlTableName + "', 'U') IS NOT NULL DROP TABLE " + sqlTableName + ";")(_.execute())
      }
      case "oracle" => {
        try {
          withPreparedStatement("DROP TABLE " + sqlTableName)(_.execute())
        } catch {
          case e: java.sql.SQLSyntaxErrorException => {
            if (e.getMessage() != null && e.getMessage().contains("ORA-00942")) {
              // Table or view does not exist: no action required
            } else {
              throw e
            }
          }
        }
      }
      case _ => { // Follow postgresql sql dialect
        withPreparedStatement("DROP TABLE IF EXISTS " + sqlTableName)(_.execute())
      }
    }
  }

  /**
   * Prefers the dbtable option and falls back to location. With neither option present, the
   * location lookup throws NoSuchElementException.
   */
  lazy val qualifiedTableName: QualifiedTableName = {
    optionsMap.get("dbtable")
      .map(QualifiedTableName.fromDbTable)
      .getOrElse(QualifiedTableName.fromLocation(optionsMap("location")))
  }

  def sqlTableName = {
    // When doNotQuote is true in any case, dbtable is used as QualifiedTableName built it.
    // Otherwise the vendor helper rewrites it with its own quoting.
    if (optionsMap.getOrElse("doNotQuote", "false").equalsIgnoreCase("true")) dbtable else jdbcUtils.sqlTableName(dbtable)
  }
  def quotedTableName = {
    // Quotes only the table part, without the schema. WhereConditionTrait uses this as the alias
    // of its subqueries.
    if (optionsMap.getOrElse("doNotQuote", "false").equalsIgnoreCase("true")) dbtable else jdbcUtils.quoteIdentifier(qualifiedTableName.tableName)
  }
  def dbtable = qualifiedTableName.dbtable

  def pyTableDF(): DataFrame = tableDF()

  def tableDF(
      sqlTableNameOpt: Option[String] = None,
      additionalOptions: ImmutableMap[String, String] = ImmutableMap()
  ): DataFrame = {
    // The table is chosen in this order: the explicit argument, then a dbtable in
    // additionalOptions, then sqlTableName.
    val table = sqlTableNameOpt.orElse(additionalOptions.get("dbtable")) match {
      case Some(t) => t
      case _ => sqlTableName
    }
    val options: MutableMap[String, String] = MutableMap((connectionProperties.asScala.toMap ++ additionalOptions).toSeq: _*)
    // props are built before fetchsize and url are added, and serve only to let the vendor helper
    // rewrite the URL.
    val props = jdbcUtils.mergeProperties(options.toMap, Set("dbtable", "url", "vendor", "database"))
    if (!options.contains("fetchsize")){
      // Default fetchsize to 1000 unless given
      options += ("fetchsize" -> "1000")
    }
    // disableUrlUpdate to avoid updating url with connection properties
    // and respect original url if set disableUrlUpdate = true
    if (optionsMap.contains("disableUrlUpdate")){
      optionsMap.get("disableUrlUpdate") match {
        case Some("true") => options += ("url" -> url)
        case _ => options += ("url" -> jdbcUtils.updatedUrl(url, props))
      }
    } else {
      options += ("url" -> jdbcUtils.updatedUrl(url, props))
    }
    // remove query option; dbtable is set below
    if(options.contains("query")){
      options -= "query"
    }
    // Set last, so this table or subquery wins over any dbtable in the merged options.
    options += ("dbtable" -> table)
    GlueJDBCSource.createRelation(sqlContext, options.toMap)
  }

  /**
   * Picks the table and URL as tableDF does, without the fetchsize default or the query removal.
   * It then hands the DataFrame to Glue's JDBC sink and returns the same DataFrame.
   */
  def writeDF(
      df: DataFrame,
      sqlTableNameOpt: Option[String] = None,
      additionalOptions: ImmutableMap[String, String] = ImmutableMap()
  ): DataFrame = {
    val table = sqlTableNameOpt.orElse(additionalOptions.get("dbtable")) match {
      case Some(t) => t
      case _ => sqlTableName
    }
    val combinedOptions = connectionProperties.asScala.toMap ++ additionalOptions
    val props = jdbcUtils.mergeProperties(combinedOptions, Set("dbtable", "url", "vendor", "database"))
    val options: MutableMap[String, String] = MutableMap(combinedOptions.toSeq: _*)
    // disableUrlUpdate to avoid updating url with connection properties
    // and respect original url if set disableUrlUpdate = true
    if (optionsMap.contains("disableUrlUpdate")){
      optionsMap.get("disableUrlUpdate") match {
        case Some("true") => options += ("url" -> url)
        case _ => options += ("url" -> jdbcUtils.updatedUrl(url, props))
      }
    } else {
      options += ("url" -> jdbcUtils.updatedUrl(url, props))
    }
    options += ("dbtable" -> table)
    GlueJDBCSink.save(sqlContext, df, options.toMap)
    df
  }

  def rowsToDF(rows: List[Row], schema: StructType): DataFrame = {
    sqlContext.createDataFrame(rows.asJava, schema)
  }
}

private[glue] object JDBCWrapper extends Logging {

  val GLUE_JDBC_FORMATS = Set("mysql", "postgresql", "oracle", "sqlserver", "redshift")

  // Runs once, when the companion is first used. The Oracle removal comes before the Glue Oracle
  // and SQL Server dialects are registered with Spark.
  GlueOracleDialects.unregisterOracle()
  JdbcDialects.registerDialect(GlueOracleDialects)
  JdbcDialects.registerDialect(GlueSqlServerDialects)

  def apply(sqlContext: SQLContext, options: JsonOptions): JDBCWrapper = {
    apply(sqlContext, options.toMap.mapValues(_.toString))
  }

  def apply(
    sqlContext: SQLContext,
    optionsMap: ImmutableMap[String, String]
  ): JDBCWrapper = {
    // Dispatches on the same URL vendor token as the class. Any vendor outside GLUE_JDBC_FORMATS
    // gets NoopJDBCWrapper.
    optionsMap("url").split(":")(1) match {
      case "redshift" => {
        new RedshiftWrapper(sqlContext, optionsMap)
      }
      case jdbcType if GLUE_JDBC_FORMATS.contains(jdbcType) => {
        new JDBCWrapper(sqlContext, optionsMap)
      }
      case _ => {
        new NoopJDBCWrapper(sqlContext, optionsMap)
      }
    }
  }

  /**
   * Tries DN-matching SSL first, then plain SSL, then no SSL. The first two attempts swallow any
   * Throwable and discard it, while a failure without SSL propagates to the caller.
   */
  private[this] def connectWithSSLAttempt[T](propsWithDNMatch: Properties, propsWithSSL: Properties,propsNoSSL: Properties)(f: Properties => T): T = {
    catchSSLException(propsWithDNMatch, f).getOrElse(catchSSLException(propsWithSSL, f).getOrElse(f(propsNoSSL)))
  }

  private[this] def catchSSLException[T](props: Properties, f: Properties => T): Option[T] = {
    try {
      Some(f(props))
    } catch {
      case e: Throwable => {
        None
      }
    }
  }

  // Synchronized on the JDBCWrapper object
  def connectionProperties(jdbcUtils: JDBCUtils, optionsMap: ImmutableMap[String, String], vendor: String, url: String): Properties = synchronized {
    val driver: Driver = if (
      optionsMap.contains("customJdbcDriverS3Path") && optionsMap.contains("customJdbcDriverClassName")
    ) {
      JDBCClassLoader.loadJDBCDriver(optionsMap("customJdbcDriverS3Path"), optionsMap("customJdbcDriverClassName"))
    } else {
      Class.forName(jdbcUtils.loadDriver()).newInstance.asInstanceOf[Driver]
    }
    if(!optionsMap.getOrElse(GlueJDBCOptions.CUSTOM_JDBC_CERT, "").isEmpty) {
      GlueListenerManager.sendEvent(TelemetryCounterEvent(TelemetryCounterEvents.CustomJDBCCert))
      GlueDataplanePrometheusMetricManager.JDBCVendorUsageCounterHandler("customJDBCCert")
    }
    // The import runs on every call, with an empty certificate path when none is configured.
    // Validation is skipped only for the option value true, in any case.
    CustomCertificateManager.importCustomJDBCCert(GlueUtility.getS3Client().asInstanceOf[com.amazonaws.services.s3.AmazonS3Client],
      vendor, optionsMap.getOrElse(GlueJDBCOptions.CUSTOM_JDBC_CERT, ""), optionsMap.getOrElse(GlueJDBCOptions.SKIP_CUSTOM_JDBC_CERT_VALIDATION, "false").equalsIgnoreCase("true"))

    // Each set starts from optionsMap and lays the vendor's SSL properties over it, so SSL values
    // win on shared keys. url, vendor and database are left out because the driver receives the
    // URL separately.
    val propsWithSSLAndDNMatch = jdbcUtils.mergeProperties(optionsMap ++ JdbcConnectionProperties.getDriverConnectionProperties(vendor).getSslWithDNMatchProperties.asScala.toMap,
      Set("url", "vendor", "database"))
    val propsWithSSL = jdbcUtils.mergeProperties(optionsMap ++ JdbcConnectionProperties.getDriverConnectionProperties(vendor).getSslProperties.asScala.toMap,
      Set("url", "vendor", "database"))
    val props = jdbcUtils.mergeProperties(optionsMap, Set("url", "vendor", "database"))
    // Enforced SSL, from either source, returns the DN-matching set without a probe, so a failure
    // shows only when a real connection is opened.
    val workingProps = getSecurityConfig() match {
      case Some(securityConf) if securityConf.enforceSSL => {
        logInfo("enforceSSL = true, from securityConf, will only attempt SSL with CN matching")
        propsWithSSLAndDNMatch
      }
      case _ => {
        if (optionsMap.get("enforceSSL").exists(_.equalsIgnoreCase("true"))) {
          logInfo("enforceSSL = true, from connection properties, will only attempt SSL with CN matching")
          propsWithSSLAndDNMatch
        } else {
          // Each probe opens a real connection and closes it at once. A null connection becomes an
          // exception so that the next, weaker set is tried.
          connectWithSSLAttempt(propsWithSSLAndDNMatch, propsWithSSL, props) { p =>
            if (optionsMap.contains("disableUrlUpdate") && optionsMap("disableUrlUpdate") == "true") {
              val conn = driver.connect(url, p)
              if (conn == null) throw new Exception("Connection can not be established with disableUrlUpdate. Please check your JDBC url, username and password.")
              conn.close()
              p
            } else {
              val conn = driver.connect(jdbcUtils.updatedUrl(url, p), p)
              if (conn == null) throw new Exception("Connection can not be established. Please check your JDBC url, username and password.")
              conn.close()
              p
            }
          }
        }
      }
    }
    // Only keys found in either vendor SSL set are logged, so other options stay out of the log
    // line.
    logInfo("INFO: using ssl properties: " + workingProps.asScala.toMap.filterKeys( k => {
      JdbcConnectionProperties.getDriverConnectionProperties(vendor).getSslWithDNMatchProperties.asScala.toMap.contains(k) ||
        JdbcConnectionProperties.getDriverConnectionProperties(vendor).getSslProperties.asScala.toMap.contains(k)
    }))
    workingProps
  }
}
