/*
 * Writes Glue DynamicRecords into an existing JDBC table through a partner driver. The sink builds
 * a factory whose constructor does all setup in order: a telemetry event, credential resolution
 * into the URL, an optional OEM connection property from marketplace config, a connectivity test
 * and a read of the target table's schema, failing fast if any step throws. Each task then gets a
 * writer that opens its own connection in init, converts each record to a Spark Row, binds it to a
 * prepared INSERT whose column names come from the table schema, and runs the inserts in batches.
 * The writer's connection is closed by done or partitionAbort.
 */
package com.amazonaws.services.glue.marketplace.partner

import java.sql.{Date, PreparedStatement}
import java.util.Properties

import com.amazonaws.services.glue.marketplace.connector.NeedsSchema
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.util.Job
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.MarketplaceConfig
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.marketplace.connector.CustomDynamicRecordWriter
import com.amazonaws.services.glue.marketplace.connector.CustomDynamicRecordWriterFactory
import com.amazonaws.services.glue.marketplace.connector.GlueCustomDataSink
import java.sql.Connection
import java.sql.DriverManager
import com.amazonaws.services.glue.writers.DynamicRecordWriter
import org.apache.spark.sql.execution.datasources.jdbc.JdbcUtils
import org.apache.spark.sql.Row
import org.apache.spark.sql.types._
import java.sql.Timestamp
import java.util.Locale
import org.apache.spark.TaskContext
import org.apache.spark.internal.Logging
import org.apache.spark.sql.glue.util.SchemaUtils
import org.apache.spark.sql.jdbc.JdbcType
import org.apache.spark.sql.jdbc.glue.GlueJDBCOptions
import org.slf4j.LoggerFactory

import com.amazonaws.services.glue.listener.TelemetryEventFreeFormat
import com.amazonaws.services.glue.listener.TelemetryOptionEventPrefix
import com.amazonaws.services.glue.listener.GlueListenerManager
import com.amazonaws.services.glue.output.OutputError
import org.apache.spark.sql.catalyst.analysis.caseInsensitiveResolution
import org.apache.spark.sql.catalyst.analysis.caseSensitiveResolution
import org.apache.spark.util.AccumulatorV2

/**
 * Secret options are resolved once when the sink is built and passed, with the raw options, to
 * every factory createWriterFactory makes.
 */
private[glue] class PartnerJDBCDataSink(driverClassName: String, glueContext: GlueContext, options: JsonOptions, connectionType: String) extends GlueCustomDataSink(glueContext: GlueContext, options: JsonOptions) {
  val secretOptions: JsonOptions = glueContext.getSecretOptionsFromSecretManager(options)
  var partnerJDBCRecordWriterFactory: PartnerJDBCRecordWriterFactory = null

  private var outputErrorRecords: AccumulatorV2[OutputError, List[OutputError]] = _

  /**
   * Each call builds a new factory, so the connectivity test and schema lookup in the factory
   * constructor run again on every call.
   */
  override def createWriterFactory(): PartnerJDBCRecordWriterFactory = {
    new PartnerJDBCRecordWriterFactory(driverClassName, options, secretOptions, connectionType)
  }
}

/**
 * The whole class body runs as the constructor, top to bottom, and the class is Serializable so
 * the properties, options and schema captured here reach createWriter on each task.
 */
private[glue] class PartnerJDBCRecordWriterFactory(driverClassName: String, options: JsonOptions, secretOptions: JsonOptions, connectionType: String)
  extends CustomDynamicRecordWriterFactory with Serializable {

  private val logger = LoggerFactory.getLogger(getClass)

  // A telemetry failure is logged as a warning and swallowed, so it never stops the setup that
  // follows.
  try {
    GlueListenerManager.sendEvent(new TelemetryEventFreeFormat(TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasink + connectionType + "." + driverClassName, 1))
    logger.info(TelemetryOptionEventPrefix.Marketplace_CustomConnector_Datasink + connectionType + "." + driverClassName + ", " + Job.runId())
  } catch {
    case e: Exception =>
      logger.warn("Glue ETL Marketplace: telemetry failed to log, " +
        "driverClassName : " + driverClassName + 
        ", error message: " + e.getMessage, e)
  }

  /**
   * Every option value is turned into a string so GlueJDBCOptions and the url, user and password
   * lookups below see plain strings.
   */
  var optionsMap: Map[String, String] = options.toMap
    .mapValues(_.toString)
  /**
   * Only the presence of secretId matters here; it chooses secret-based resolution over
   * user/password resolution below.
   */
  val useSecretId: Boolean = options.toMap.get("secretId").isDefined
  val properties: Properties = new Properties()

  /**
   * Map.apply throws NoSuchElementException if url is absent; the check below covers a present but
   * null or empty value.
   */
  var updatedUrl: String = optionsMap("url")
  if (updatedUrl == null || updatedUrl.isEmpty) {
    throw new RuntimeException("Glue ETL Marketplace: Jdbc Url cannot be null or empty.")
  }
  // Without secretId, both user and password must be present; properties is passed along and later
  // serves as the connection properties for the test, the schema read and every writer.
  if (!useSecretId) {
    if (optionsMap.get("user").isEmpty || optionsMap.get("password").isEmpty) {
      throw new RuntimeException("Glue ETL Marketplace: user or password is not provided.")
    }
    updatedUrl = PartnerConnectorUtil.resolveUserPassword(optionsMap("url"), optionsMap("user"), optionsMap("password"), properties)
  } else {
    updatedUrl = PartnerConnectorUtil.resolveSecrets(optionsMap("url"), secretOptions)
  }
  PartnerConnectorUtil.validateJdbcUrl(updatedUrl)
  // The validated URL replaces the raw one so GlueJDBCOptions and url below are built from it.
  optionsMap = optionsMap.updated("url", updatedUrl)

  val config = MarketplaceConfig.getConfig
  val oem_key = "oem_key"
  val oem_value = "oem_value"
  // The OEM block for this driver class is optional, but when present it must hold both oem_key
  // and oem_value, which become one connection property.
  if (config.hasPath("marketplace_oem." + driverClassName)) {
    val driverOEMConfig = config.getConfig("marketplace_oem." + driverClassName)
    if (!(driverOEMConfig.hasPath(oem_key)) || !(driverOEMConfig.hasPath(oem_value))) {
      throw new RuntimeException("Marketplace/Custom JDBC OEM is not provisioned correctly.")
    } else {
      properties.setProperty(driverOEMConfig.getString(oem_key), driverOEMConfig.getString(oem_value))
    }
  }
  val url = optionsMap("url")
  val glueJDBCOptions: GlueJDBCOptions = new GlueJDBCOptions(optionsMap)

  // verify connectivity
  PartnerConnectorUtil.testConnection(driverClassName, optionsMap.getOrElse("testConnectivityTable", ""), url, properties)

  /**
   * Must stay after url, properties and glueJDBCOptions, because getTableSchema reads them and
   * fields initialize in declaration order; since getTableSchema throws instead of returning None,
   * tableSchema.get in createWriter always finds a value.
   */
  val tableSchema: Option[StructType] = getTableSchema()

  /**
   * Loading the driver class first registers it so DriverManager can find a driver for the URL.
   */
  def getConn(url: String, prop: Properties): Connection = {
    Class.forName(driverClassName)
    DriverManager.getConnection(url, prop)
  }

  /**
   * Opens a short-lived connection, asks Spark's JdbcUtils for the schema of the table named in
   * glueJDBCOptions, and closes the connection on both paths; error text is passed through
   * getMaskedErrorMessage with the URL before being rethrown.
   */
  def getTableSchema(): Option[StructType] = {
    var conn: Connection = null
    var tableSchema: Option[StructType] = None
    try {
      conn = getConn(url, properties)
      tableSchema = JdbcUtils.getSchemaOption(conn, glueJDBCOptions)
      conn.close()
    } catch {
      case e: Exception =>
        if (conn != null) conn.close()
        throw new RuntimeException("Glue ETL Marketplace: failed to retrieve table schema from source." +
          "driverClassName: " + driverClassName +
          ", error message: " + PartnerConnectorUtil.getMaskedErrorMessage(e.getMessage, url))
    }
    // JdbcUtils returns None when the table cannot be found.
    if (tableSchema.isEmpty) {
      throw new RuntimeException("Glue ETL Marketplace: table does not exist.")
    }
    tableSchema
  }

  /**
   * Each task gets its own writer; no connection opens until the writer's init.
   */
  override def createWriter(taskContext: TaskContext): PartnerJDBCRecordWriter = {
    new PartnerJDBCRecordWriter(driverClassName, glueJDBCOptions, tableSchema.get, useSecretId, properties)
  }
}

/**
 * Holds one connection per writer, opened by init and closed by done or partitionAbort;
 * writePartition prepares its statement on conn, so init must have run first.
 */
private[glue] class PartnerJDBCRecordWriter(driverClassName: String, options: GlueJDBCOptions, tableSchema: StructType, useSecretId: Boolean, prop: Properties)
  extends DynamicRecordWriter with CustomDynamicRecordWriter with NeedsSchema with Logging {

  var table: String = options.jdbcTableName
  var url: String = options.url
  /**
   * batchSize drives the modulo in writePartition, so it must be positive; zero would raise
   * ArithmeticException on the first record.
   */
  var batchSize: Int = options.batchSize
  var conn: Connection = null
  var rowCount: Int = 0

  /**
   * Choice types are rejected before any record is written.
   */
  override def checkSchema(schema: Schema): Unit = {
    if (schema.containsChoice) {
      throw new RuntimeException("Glue ETL Marketplace: Marketplace/Custom JDBC writer does not support Choice type.")
    }
  }

  override def init(): Unit = {
    Class.forName(driverClassName)
    try {
      conn = DriverManager.getConnection(url, prop)
    }
    catch {
      case e: Exception =>
        throw new RuntimeException("Glue ETL Marketplace: failed to build Jdbc connection." +
          "driverClassName: " + driverClassName +
          ", error message: " + PartnerConnectorUtil.getMaskedErrorMessage(e.getMessage, url))
    }
  }

  // Sets the value at `idx` in the row into statement parameter `pos + 1`.
  private type JDBCValueSetter = (PreparedStatement, Row, Int, Int) => Unit

  /**
   * Field i of the record schema binds to parameter i + 1, so column order follows the record, not
   * the table; setters and null type codes are built once per partition rather than per row.
   */
  override def writePartition(iterator: Iterator[DynamicRecord]): Unit = {
    val recordSchema = SchemaUtils.toSparkSchema(schema)
    // isCaseSensitive is passed as true, so each record field name must match a table column name
    // exactly, including case.
    val insertStmt = getInsertStatement(table, recordSchema, Some(tableSchema), true)
    val setters = recordSchema.fields.map(f => makeSetter(conn, f.dataType))
    // getJdbcType throws for every type that has no setter, so a schema with such a field fails
    // here, before the statement is prepared.
    val nullTypes = recordSchema.fields.map(f => getJdbcType(f.dataType).jdbcNullType)
    val numFields = recordSchema.fields.length
    val stmt = conn.prepareStatement(insertStmt)

    try {
      var rowCount = 0
      while (iterator.hasNext) {
        val record = iterator.next()
        try {
          val row = record.toRow(schema, Map.empty)
          var i = 0
          while (i < numFields) {
            // Nulls are bound with the field's java.sql.Types code; a null LongType field, for
            // example, becomes setNull(pos, BIGINT).
            if (row.isNullAt(i)) {
              stmt.setNull(i + 1, nullTypes(i))
            } else {
              setters(i)(stmt, row, i, i)
            }
            i = i + 1
          }
          stmt.addBatch()

        } catch {
          case e: Exception =>
            // recordAbort logs the record and rethrows, which leaves the loop; the finally block
            // still closes the statement.
            recordAbort(e, record)
        }

        rowCount += 1
        // With batchSize 3 and 7 records, executeBatch runs after records 3 and 6, and the check
        // after the loop flushes the seventh.
        if (rowCount % batchSize == 0) {
          stmt.executeBatch()
          rowCount = 0
        }
      }
      if (rowCount > 0) {
        stmt.executeBatch()
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Closes the connection opened in init once the partition has been written.
   */
  override def done(): Unit = {
    conn.close()
    log.info("Marketplace/Custom JDBC Data Sink: write complete")
  }

  /**
   * Closes the connection, then rethrows the original exception so the partition failure
   * propagates.
   */
  override def partitionAbort(exception: Exception): Unit = {
    conn.close()
    log.warn("Glue ETL Marketplace: JDBC Data Sink: write partition failed, abort writer.")
    throw exception
  }

  override def recordAbort(exception: Exception, record: DynamicRecord): Unit = {
    log.warn("Glue ETL Marketplace: JDBC Data Sink: write record failed, keep writing. " + exception + ", record: " + record.toJson)
    throw exception
  }

  /**
   * Example: record fields (ID, name) against table columns (id, NAME) give INSERT INTO t
   * (id,NAME) VALUES(?,?) under case-insensitive matching; under case-sensitive matching the
   * lookup for ID fails and the exception names that column.
   */
  private def getInsertStatement(
                                  table: String,
                                  rddSchema: StructType,
                                  tableSchema: Option[StructType],
                                  isCaseSensitive: Boolean): String = {
    val columns = if (tableSchema.isEmpty) {
      rddSchema.fields.map(_.name).mkString(",")
    } else {
      val columnNameEquality = if (isCaseSensitive) {
        caseSensitiveResolution
      } else {
        caseInsensitiveResolution
      }
      // The generated insert statement follows rddSchema's column sequence and
      // tableSchema's column names.
      val tableColumnNames = tableSchema.get.fieldNames
      rddSchema.fields.map { col =>
        tableColumnNames.find(f => columnNameEquality(f, col.name)).getOrElse {
          throw new RuntimeException(s"""Glue ETL Marketplace: JDBC Data Sink: Column "${col.name}" not found in schema $tableSchema""")
        }
      }.mkString(",")
    }
    // One placeholder per record field, matching the parameter positions writePartition binds.
    val placeholders = List.fill(rddSchema.fields.length)("?").mkString(",")
    s"INSERT INTO $table ($columns) VALUES($placeholders)"
  }

  /**
   * Short and Byte values widen to setInt; writePartition passes the same index for idx and pos.
   */
  private def makeSetter(conn: Connection, dataType: DataType): JDBCValueSetter = dataType match {
    case IntegerType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setInt(pos + 1, row.getInt(idx))

    case LongType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setLong(pos + 1, row.getLong(idx))

    case DoubleType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setDouble(pos + 1, row.getDouble(idx))

    case FloatType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setFloat(pos + 1, row.getFloat(idx))

    case ShortType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setInt(pos + 1, row.getShort(idx))

    case ByteType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setInt(pos + 1, row.getByte(idx))

    case BooleanType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setBoolean(pos + 1, row.getBoolean(idx))

    case StringType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setString(pos + 1, row.getString(idx))

    case BinaryType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setBytes(pos + 1, row.getAs[Array[Byte]](idx))

    case TimestampType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setTimestamp(pos + 1, row.getAs[Timestamp](idx))

    case DateType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setDate(pos + 1, row.getAs[Date](idx))

    case t: DecimalType =>
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        stmt.setBigDecimal(pos + 1, row.getDecimal(idx))

    // The element type name is the lowercased DDL name with any parenthesised suffix dropped, so
    // DECIMAL(10,2) gives decimal and BIT(1) gives bit; it is computed once per setter, not once
    // per row.
    case ArrayType(et, _) =>
      val typeName = getJdbcType(et).databaseTypeDefinition
        .toLowerCase(Locale.ROOT).split("\\(")(0)
      (stmt: PreparedStatement, row: Row, idx: Int, pos: Int) =>
        val array = conn.createArrayOf(
          typeName,
          row.getSeq[AnyRef](idx).toArray)
        stmt.setArray(pos + 1, array)

    // The setter for an unknown type throws only when it is called, which happens only for
    // non-null values, since nulls take the setNull path.
    case _ =>
      (_: PreparedStatement, _: Row, idx: Int, pos: Int) =>
        throw new IllegalArgumentException(
          s"Glue ETL Marketplace: Can't translate non-null value for field $idx")
  }

  /**
   * Maps a Spark type to a DDL type name and a java.sql.Types code; writePartition uses the code
   * for setNull, and makeSetter uses the name for array elements.
   */
  private def getJdbcType(dt: DataType): JdbcType = dt match {
    case IntegerType => JdbcType("INTEGER", java.sql.Types.INTEGER)
    case LongType => JdbcType("BIGINT", java.sql.Types.BIGINT)
    case DoubleType => JdbcType("DOUBLE PRECISION", java.sql.Types.DOUBLE)
    case FloatType => JdbcType("REAL", java.sql.Types.FLOAT)
    case ShortType => JdbcType("INTEGER", java.sql.Types.SMALLINT)
    case ByteType => JdbcType("BYTE", java.sql.Types.TINYINT)
    case BooleanType => JdbcType("BIT(1)", java.sql.Types.BIT)
    case StringType => JdbcType("TEXT", java.sql.Types.CLOB)
    case BinaryType => JdbcType("BLOB", java.sql.Types.BLOB)
    case TimestampType => JdbcType("TIMESTAMP", java.sql.Types.TIMESTAMP)
    case DateType => JdbcType("DATE", java.sql.Types.DATE)
    case t: DecimalType => JdbcType(
      s"DECIMAL(${t.precision},${t.scale})", java.sql.Types.DECIMAL)
    case _: ArrayType => JdbcType("ARRAY", java.sql.Types.ARRAY)
    case _ => throw new IllegalArgumentException(
      s"Glue ETL Marketplace: Can't get JDBC type for ${dt.simpleString}")
  }
}
