/*
 * Reads the rows of one JDBC source partition and turns each row into a DynamicRecord. The
 * partition object only holds settings and builds a reader from them. The reader opens its
 * connection and runs its query on the first next() call, so callers must call next() and call
 * get() only after it returns true, then call close(). The SQL is either the given query with the
 * partition, filter and bookmark conditions appended, or a SELECT over the table with those
 * conditions in a WHERE clause.
 */
package com.amazonaws.services.glue.marketplace.partner

import java.sql.{Connection, ResultSet}
import java.util.Properties

import com.amazonaws.services.glue.marketplace.connector.{InputPartition, InputPartitionReader}
import com.amazonaws.services.glue.{DynamicRecord, DynamicRecordBuilder}

import scala.collection.mutable

private[glue] class PartnerJDBCInputPartition(
                                               driverClassName: String,
                                               url: String,
                                               query: String,
                                               dbTable: String,
                                               val partition: String,
                                               useSecretId: Boolean,
                                               prop: Properties,
                                               dataTypeMapping: Map[String, String],
                                               filterPredicate: String,
                                               jobBookmarkCondition: String)
  extends InputPartition {

  def createPartitionReader(): PartnerJDBCInputPartitionReader = {
    new PartnerJDBCInputPartitionReader(driverClassName, url, query, dbTable, partition, useSecretId, prop, dataTypeMapping, filterPredicate, jobBookmarkCondition)
  }
}

private[glue] class PartnerJDBCInputPartitionReader(
                                                     driverClassName: String,
                                                     url: String,
                                                     query: String,
                                                     dbTable: String,
                                                     partition: String,
                                                     useSecretId: Boolean,
                                                     prop: Properties,
                                                     dataTypeMapping: Map[String, String],
                                                     filterColumn: String,
                                                     jobBookmarkCondition: String)
  extends InputPartitionReader {

  /**
   * Both stay null until the first next(); a null rs is the only sign that the query has not run
   * yet.
   */
  private var conn: Connection = null
  private var rs: ResultSet = null
  val builder: DynamicRecordBuilder = new DynamicRecordBuilder()

  // Loading the driver class at construction lets DriverManager find it; a missing class fails
  // here with ClassNotFoundException, which is not wrapped like errors in next().
  Class.forName(driverClassName)

  def next(): Boolean = {
    try {
      if (rs == null) {
        conn = java.sql.DriverManager.getConnection(url, prop)
        val sql = buildSQL
        val stmt = conn.prepareStatement(sql)
        // The fetch size limits how many rows the driver fetches per round trip instead of pulling
        // the whole result at once.
        stmt.setFetchSize(PartnerConnectorUtil.DefaultResultSetSize)
        rs = stmt.executeQuery()
      }

      rs.next()
    } catch {
      // Any failure, whether connecting, preparing, executing or advancing, is rethrown as a
      // RuntimeException; its message is passed through getMaskedErrorMessage together with the
      // url.
      case e: Exception =>
        throw new RuntimeException("Glue ETL Marketplace: JDBC driver failure, " +
          s"driverClassName: $driverClassName, error message: " +
          PartnerConnectorUtil.getMaskedErrorMessage(e.getMessage, url))
    }
  }

  def get(): DynamicRecord = {

    // One builder is reused for every row, and each call emits one object keyed by column label,
    // so SQL aliases become the field names.
    builder.objectStart()

    for (a <- 1 to rs.getMetaData.getColumnCount) {
      val colName = rs.getMetaData.getColumnLabel(a)
      val colType = rs.getMetaData.getColumnType(a)

      builder.objectKey(colName)

      val colValue = getValue(colType, colName, dataTypeMapping)

      builder.scalarValue(colValue)
    }

    builder.objectEnd()
    builder.getRecord
  }

  def getValue(dataType: Int, colName: String, dataTypeMap: Map[String, String]): Any = {
    // A type is resolved by looking up its JDBCType name in the user map, then the default mapping
    // by int code, then STRING. For example, code 4 is named INTEGER, so a map entry INTEGER->LONG
    // reads it with getLong.
    val jdbcDataType = scala.util.Try(java.sql.JDBCType.valueOf(dataType).getName()).toOption.flatMap(dataTypeMap.get).getOrElse(PartnerConnectorUtil.DEFAULT_DATATYPE_MAPPING.getOrElse(dataType, "STRING"))
    getValue(jdbcDataType, colName)
  }

  def getValue(jdbcDataType: String, colName: String): Any = {
    // A mapped name outside these cases throws a MatchError. Under JDBC, the primitive getters
    // give 0 or false for SQL NULL, while getString, getDate and getTimestamp give null.
    jdbcDataType match {
      case "DATE" => rs.getDate(colName)
      case "STRING" => rs.getString(colName)
      case "TIMESTAMP" => rs.getTimestamp(colName)
      case "INT" => rs.getInt(colName)
      case "FLOAT" => rs.getFloat(colName)
      case "BOOLEAN" => rs.getBoolean(colName)
      case "LONG" => rs.getLong(colName)
      // NULL is checked explicitly because wrapping a null java BigDecimal in Scala's BigDecimal
      // would fail.
      case "BIGDECIMAL" =>
        val value = rs.getBigDecimal(colName)
        if (value != null) {
          BigDecimal(value)
        } else {
          null
        }
      case "BYTE" => rs.getByte(colName)
      case "SHORT" => rs.getShort(colName)
      case "DOUBLE" => rs.getDouble(colName)
    }
  }

  def close(): Unit = {
    // no connection when it failed to open (its error is the task's)
    if (conn != null) conn.close()
  }

  private def buildSQL: String = {

    // A user query must already end in WHERE or AND when conditions follow, because they are
    // appended directly after it.
    if (query.nonEmpty) {
      assert(checkQueryFormat(query), "Glue ETL Marketplace: When partitionColumn or pushDownPredicate is specified, query should end with a WHERE or AND")
    }

    val sqlBuilder = new mutable.StringBuilder(query)
    // DBTable can be ignored if query is provided.
    if (sqlBuilder.isEmpty) {
      // Example: table t, partition "id < 100", no filter and bookmark "ts > 5" give "SELECT *
      // FROM t WHERE id < 100 AND ts > 5".
      sqlBuilder ++= s"SELECT * FROM $dbTable"
      if (partition.nonEmpty || filterColumn.nonEmpty || jobBookmarkCondition.nonEmpty) {
        sqlBuilder ++= " WHERE"
      }
    }
    if (partition.nonEmpty) {
      sqlBuilder ++= s" $partition"
    }
    if (filterColumn.nonEmpty) {
      if (partition.nonEmpty) {
        sqlBuilder ++= " AND"
      }
      sqlBuilder ++= s" $filterColumn"
    }
    if (jobBookmarkCondition.nonEmpty) {
      // AND is added only when a clause was already written after WHERE, so the first condition
      // never starts with AND.
      if (filterColumn.nonEmpty || partition.nonEmpty) {
        sqlBuilder ++= " AND"
      }
      sqlBuilder ++= s" $jobBookmarkCondition"
    }
    sqlBuilder.toString()
  }

  private def checkQueryFormat(query: String): Boolean = {
    // Only the last whitespace-separated word counts, matched case-insensitively; a
    // whitespace-only query yields an empty last word and fails whenever any condition is set.
    val s = query.trim.toLowerCase.split("\\s+")
    val lastWord = if (s.length > 0) s(s.length - 1) else ""
    if (partition.nonEmpty || filterColumn.nonEmpty || jobBookmarkCondition.nonEmpty) {
      lastWord.equals("where") || lastWord.equals("and")
    } else {
      true
    }
  }
}
