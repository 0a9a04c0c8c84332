/*
 * Reads tables, partitions and connections from the Glue Data Catalog and turns them into this
 * package's catalog types and connector options. Table reads turn each column's Hive type string
 * into a schema field through the DataCatalogWrapperUtils conversions. Partition reads follow the
 * service's page tokens until none is left. Connection reads fetch the connection with its
 * password shown, then copy selected properties into JDBC, custom-source or Kafka settings. The
 * companion object holds the URL and time parsing that these calls share.
 */
package com.amazonaws.services.glue.util

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.util.Date

import com.amazonaws.services.glue.{AWSGlue, DynamicFramePartition, GlueContext}
import com.amazonaws.services.glue.catalog.SerdeUtils
import com.amazonaws.services.glue.model.{Column, Connection, ConnectionPropertyKey, GetConnectionRequest,
  GetPartitionsRequest, GetTableRequest, Partition, Table}
import com.amazonaws.services.glue.schema.{Schema, SchemaProperties}
import com.amazonaws.services.glue.schema.io.{HiveFormatDeserializer, HiveFormatSerializer}
import com.amazonaws.services.glue.schema.types.{Field, StructType}

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.util.Try

/**
 * Column <-> field conversion: a column's type is the Hive type string of the field's type
 * (struct<a:int,b:string>, array<...>, ...).
 */
trait DataCatalogWrapperUtils {

  def fieldToColumn(field: Field): Column = {
    val out = new ByteArrayOutputStream()
    // The serializer writes the type's Hive type string into the buffer, and the next line reads
    // it back as UTF-8 for the column type.
    new HiveFormatSerializer().serialize(out, new Schema(field.getType))
    new Column().withName(field.getName).withType(new String(out.toByteArray, StandardCharsets.UTF_8))
  }

  def fieldsToColumns(fields: List[Field]): List[Column] = fields.map(fieldToColumn)

  def columnToField(column: Column): Field =
    // This is the reverse of fieldToColumn: the Hive type string is parsed back into a data type,
    // and the field gets no schema properties.
    new Field(column.getName, new HiveFormatDeserializer().deserializeDataTypeFromString(column.getType),
      SchemaProperties.empty())

  def columnsToSchema(columns: Seq[Column]): Schema =
    // Columns become struct fields in the same order, so an empty sequence gives an empty struct.
    new Schema(new StructType(columns.map(columnToField).asJava))
}

/**
 * CatalogTrait over the Glue Data Catalog API (AWSGlue). An empty or null catalogId means the
 * caller's own catalog; empty transactionId/asOfTime are not sent.
 */
class DataCatalogWrapper(glueClient: AWSGlue) extends CatalogTrait with DataCatalogWrapperUtils with Logging {
  import DataCatalogWrapper.asOfDate

  /**
   * Null, empty and all-blank strings give None, and anything else is trimmed first, so " cat1 "
   * is sent as "cat1".
   */
  private def nonEmpty(s: String): Option[String] = Option(s).map(_.trim).filter(_.nonEmpty)

  override def getTable(database: String,
                        tableName: String,
                        catalogId: String = null,
                        transactionId: String = "",
                        asOfTime: String = "",
                        removeDoubleQuotes: Boolean = false): CatalogTable = {
    val request = new GetTableRequest().withDatabaseName(database).withName(tableName)
    // Each optional request field is set only when a value is given, so the request falls back to
    // the service defaults.
    nonEmpty(catalogId).foreach(request.setCatalogId)
    nonEmpty(transactionId).foreach(request.setTransactionId)
    asOfDate(asOfTime).foreach(request.setQueryAsOfTime)
    // toCatalogTable does all the shaping, and the removeDoubleQuotes flag is passed straight
    // through to it.
    toCatalogTable(glueClient.getTable(request).getTable, database, removeDoubleQuotes)
  }

  /**
   * With removeDoubleQuotes, double quotes around column names (as some table creators write
   * them) are dropped.
   */
  private[glue] def toCatalogTable(table: Table, database: String, removeDoubleQuotes: Boolean = false): CatalogTable = {
    val sd = Option(table.getStorageDescriptor)
    val unquote: Column => Column = c =>
      // The column is cloned before it is renamed, so the Table that the client returned is left
      // as it was.
      if (removeDoubleQuotes && c.getName != null) c.clone().withName(c.getName.replace("\"", "")) else c
    val columns = sd.flatMap(s => Option(s.getColumns)).map(_.asScala.toList).getOrElse(Nil).map(unquote)
    val partitionKeys = Option(table.getPartitionKeys).map(_.asScala.toList).getOrElse(Nil).map(unquote)
    val parameters = Option(table.getParameters).map(_.asScala.toMap).getOrElse(Map.empty[String, String])
    val serde = sd.flatMap(s => Option(s.getSerdeInfo))
    val library = serde.map(_.getSerializationLibrary).orNull
    // A "classification" table parameter wins, and the serde library is asked only when that
    // parameter is absent; an empty serde answer leaves the value at None.
    val classification = parameters.get("classification")
      .orElse(Option(library).flatMap(l => Option(SerdeUtils.classificationFromSerde(l).orElse(null))))
    CatalogTable(
      databaseName = Option(table.getDatabaseName).getOrElse(database),
      name = table.getName,
      schema = columnsToSchema(columns),
      partitions = partitionKeys.map(columnToField),
      parameters = parameters,
      location = sd.map(_.getLocation).orNull,
      serdeInfo = CatalogSerDeInfo(
        library,
        serde.flatMap(s => Option(s.getParameters)).map(_.asScala.toMap).getOrElse(Map.empty[String, String]),
        sd.map(_.getInputFormat).orNull,
        sd.map(_.getOutputFormat).orNull),
      classification = classification,
      tableType = table.getTableType,
      isMichigan = Option(table.getIsRegisteredWithLakeFormation).exists(_.booleanValue))
  }

  /**
   * A partition with no storage descriptor gets a null location, and null values or parameters
   * become empty collections.
   */
  private[glue] def toCatalogPartition(partition: Partition): CatalogPartition =
    CatalogPartition(
      Option(partition.getValues).map(_.asScala.toList).getOrElse(Nil),
      Option(partition.getStorageDescriptor).map(_.getLocation).orNull,
      Option(partition.getCreationTime),
      Option(partition.getParameters).map(_.asScala.toMap).getOrElse(Map.empty))

  override def getAllPartitions(catalogId: String,
                                databaseName: String,
                                tableName: String,
                                expression: String,
                                transactionId: String = "",
                                asOfTime: String = ""): Seq[CatalogPartition] = {
    val partitions = mutable.ArrayBuffer[CatalogPartition]()
    // The token starts out null, so the first request asks for the first page.
    var nextToken: String = null
    do {
      val request = new GetPartitionsRequest().withDatabaseName(databaseName).withTableName(tableName)
        .withNextToken(nextToken)
      nonEmpty(catalogId).foreach(request.setCatalogId)
      nonEmpty(expression).foreach(request.setExpression)
      nonEmpty(transactionId).foreach(request.setTransactionId)
      asOfDate(asOfTime).foreach(request.setQueryAsOfTime)
      val result = glueClient.getPartitions(request)
      // A page with no partition list adds nothing, and the loop still follows its token.
      partitions ++= Option(result.getPartitions).map(_.asScala).getOrElse(Nil).map(toCatalogPartition)
      // A null or blank token becomes null, which ends the loop, so an empty-string token cannot
      // cause another request.
      nextToken = nonEmpty(result.getNextToken).orNull
    } while (nextToken != null)
    log.info(s"Got ${partitions.size} partitions of $databaseName.$tableName from the catalog")
    partitions
  }

  override def getAllDynamicFramePartitions(catalogId: String,
                                            databaseName: String,
                                            table: CatalogTable,
                                            expression: String,
                                            transactionId: String = "",
                                            asOfTime: String = ""): Seq[DynamicFramePartition] =
    // Partitions are looked up by databaseName and table.name, and each one is then turned into a
    // frame partition against the same CatalogTable.
    getAllPartitions(catalogId, databaseName, table.name, expression, transactionId, asOfTime)
      .map(p => DynamicFramePartition.convertCatalogPartitionToDynamicFramePartition(table, p))

  override def getConnection(connectionName: String, catalogId: String = null): Connection = {
    // The password is asked for in clear text, because getJDBCConf copies it into the "password"
    // option.
    val request = new GetConnectionRequest().withName(connectionName).withHidePassword(false)
    nonEmpty(catalogId).foreach(request.setCatalogId)
    glueClient.getConnection(request).getConnection
  }

  private def properties(connection: Connection): Map[String, String] =
    // A connection with no properties gives an empty map, so the lookups below just miss.
    Option(connection.getConnectionProperties).map(_.asScala.toMap).getOrElse(Map.empty)

  /**
   * The connection's secret (SECRET_ID), when it has one, supplies user and password through the
   * context's Secrets Manager lookup unless the connection sets them itself.
   */
  override def getJDBCConf(connectionName: String, catalogId: String = "", glueContext: GlueContext): JDBCConf = {
    val props = properties(getConnection(connectionName, catalogId))
    // The JDBC URL is the one property that must be present; without it this call throws
    // IllegalArgumentException.
    val fullUrl = props.getOrElse(ConnectionPropertyKey.JDBC_CONNECTION_URL.toString,
      throw new IllegalArgumentException(s"Connection $connectionName has no JDBC_CONNECTION_URL"))
    val conf = mutable.Map[String, String](
      "fullUrl" -> fullUrl,
      "url" -> DataCatalogWrapper.urlWithoutDatabase(fullUrl),
      "vendor" -> fullUrl.split(":")(1),
      "connectionName" -> connectionName)
    Seq(ConnectionPropertyKey.USERNAME -> "user",
      ConnectionPropertyKey.PASSWORD -> "password",
      ConnectionPropertyKey.JDBC_ENFORCE_SSL -> "enforceSSL",
      ConnectionPropertyKey.CUSTOM_JDBC_CERT -> "customJDBCCert",
      ConnectionPropertyKey.SKIP_CUSTOM_JDBC_CERT_VALIDATION -> "skipCustomJDBCCertValidation",
      ConnectionPropertyKey.CUSTOM_JDBC_CERT_STRING -> "customJDBCCertString",
      ConnectionPropertyKey.JDBC_DRIVER_JAR_URI -> "customJdbcDriverS3Path",
      ConnectionPropertyKey.JDBC_DRIVER_CLASS_NAME -> "customJdbcDriverClassName",
      ConnectionPropertyKey.SECRET_ID -> "secretId").foreach { case (key, option) =>
      // Only properties the connection actually has are copied, so absent ones leave no key in
      // conf.
      props.get(key.toString).foreach(v => conf.update(option, v))
    }
    // The secret is read only when the connection names one, sets no user itself and a context is
    // given.
    if (conf.contains("secretId") && !conf.contains("user") && glueContext != null) {
      val secret = glueContext.getSecretOptionsFromSecretManager(JsonOptions(Map("secretId" -> conf("secretId")))).toMap
      // The secret's "username" key is preferred over "user". Its "password" then replaces any
      // password the connection set.
      secret.get("username").orElse(secret.get("user")).foreach(u => conf.update("user", u.toString))
      secret.get("password").foreach(p => conf.update("password", p.toString))
    }
    new JDBCConf(conf)
  }

  override def getCustomSourceConf(connection: Connection): CustomSourceConf = {
    val props = properties(connection)
    // A missing connector type still leaves the dot in place, so a CUSTOM connection without one
    // gives "custom.".
    val connectorType = props.getOrElse(ConnectionPropertyKey.CONNECTOR_TYPE.toString, "")
    CustomSourceConf(
      connectionType = s"${connection.getConnectionType}.$connectorType".toLowerCase,
      className = props.getOrElse(ConnectionPropertyKey.CONNECTOR_CLASS_NAME.toString, ""),
      url = props.getOrElse(ConnectionPropertyKey.JDBC_CONNECTION_URL.toString, ""),
      secretId = props.getOrElse(ConnectionPropertyKey.SECRET_ID.toString, ""),
      user = props.getOrElse(ConnectionPropertyKey.USERNAME.toString, ""),
      password = props.getOrElse(ConnectionPropertyKey.PASSWORD.toString, ""))
  }

  override def getKafkaConnectionConf(connectionName: String, catalogId: String = ""): KafkaConnectionConf = {
    val props = properties(getConnection(connectionName, catalogId))
    val options = mutable.Map[String, String]()
    props.get(ConnectionPropertyKey.KAFKA_BOOTSTRAP_SERVERS.toString).foreach(options.update("bootstrap.servers", _))
    // The SSL check runs before the SASL block, which depends on it having already set
    // "security.protocol".
    if (props.get(ConnectionPropertyKey.KAFKA_SSL_ENABLED.toString).exists(_.equalsIgnoreCase("true"))) {
      options.update("security.protocol", "SSL")
    }
    props.get(ConnectionPropertyKey.KAFKA_SASL_MECHANISM.toString).foreach { mechanism =>
      // SSL together with a SASL mechanism gives SASL_SSL, and a SASL mechanism alone gives
      // SASL_PLAINTEXT.
      options.update("security.protocol", if (options.contains("security.protocol")) "SASL_SSL" else "SASL_PLAINTEXT")
      options.update("sasl.mechanism", mechanism)
    }
    KafkaConnectionConf(options.toMap)
  }
}

private[glue] object DataCatalogWrapper {
  private val HostPart = """^(jdbc:[a-zA-Z0-9]+(?::thin)?:(?://)?@?(?://)?[^/;:?]+(?::\d+)?)""".r

  /**
   * "jdbc:postgresql://host:5432/db" gives "jdbc:postgresql://host:5432"; a url without a database
   * part stays as it is.
   */
  def urlWithoutDatabase(url: String): String = HostPart.findFirstIn(url).getOrElse(url)

  /** asOfTime (catalog and governed-table reads) is epoch milliseconds or an ISO-8601 instant. */
  def asOfDate(asOfTime: String): Option[Date] =
    // A value that parses as a Long is read as epoch milliseconds, so "1000" gives one second
    // after the epoch. Any other value goes to Instant.parse, which throws DateTimeParseException
    // if the text is not an ISO-8601 instant. Null or blank gives None.
    Option(asOfTime).map(_.trim).filter(_.nonEmpty).map(t => Try(new Date(t.toLong)).getOrElse(Date.from(Instant.parse(t))))
}
