/*
 * Makes every Oracle dialect call return what Spark's OracleDialect returns, except two: string
 * columns are written as VARCHAR2(4000), and identifiers that pass a plain-name pattern and are
 * not reserved words are left unquoted. canHandle accepts exactly the URLs Spark's dialect
 * accepts, so both can claim the same Oracle URL; unregisterOracle removes Spark's, which leaves
 * this object as the Oracle dialect if it is registered. The reserved set is read only by
 * quoteIdentifier, so a word added there makes that name quoted.
 */
package org.apache.spark.sql.jdbc.glue

import java.sql.Connection

import org.apache.spark.sql.connector.expressions.Expression
import org.apache.spark.sql.jdbc.{JdbcDialect, JdbcDialects, JdbcType, OracleDialect}
import org.apache.spark.sql.types._

/**
 * The Oracle dialect the ETL library registers in place of Spark's (see unregisterOracle): Spark's
 * Oracle type mapping and SQL, with strings written as VARCHAR2(4000) (Spark's VARCHAR2(255) cuts
 * longer values), and identifiers quoted only where Oracle needs it, as OracleUtils does for table
 * names, so plain names fold to upper case.
 */
object GlueOracleDialects extends JdbcDialect {

  /**
   * Accepts exactly the URLs Spark's Oracle dialect accepts, so this object and Spark's always
   * claim the same set of URLs.
   */
  override def canHandle(url: String): Boolean = OracleDialect.canHandle(url)

  /** Removes Spark's own Oracle dialect, so that this one alone handles Oracle URLs. */
  def unregisterOracle(): Unit = JdbcDialects.unregisterDialect(OracleDialect)

  /**
   * Reading is unchanged, so Oracle columns load as the same Catalyst types they get from Spark's
   * dialect.
   */
  override def getCatalystType(sqlType: Int, typeName: String, size: Int, md: MetadataBuilder): Option[DataType] =
    OracleDialect.getCatalystType(sqlType, typeName, size, md)

  /**
   * Only StringType is overridden: a string column in a created table becomes VARCHAR2(4000),
   * while IntegerType, DecimalType and every other type fall through to Spark's Oracle mapping.
   */
  override def getJDBCType(dt: DataType): Option[JdbcType] = dt match {
    case StringType => Some(JdbcType("VARCHAR2(4000)", java.sql.Types.VARCHAR))
    case _ => OracleDialect.getJDBCType(dt)
  }

  /**
   * A letter, then at most 29 letters, digits, '_', '$' or '#', so 1 to 30 characters in all; the
   * extractor below must match the whole name.
   */
  private val plainIdentifier = "[A-Za-z][A-Za-z0-9_$#]{0,29}".r

  /**
   * "order_id" fits the pattern and is not reserved, so it goes out bare and Oracle reads it as
   * ORDER_ID; "date" or "Select" fits the pattern but is reserved once upper-cased; "1col", "my
   * col" or a 31-character name fails the pattern; those three cases go to Spark's quoting.
   */
  override def quoteIdentifier(colName: String): String = colName match {
    case plainIdentifier() if !reserved.contains(colName.toUpperCase) => colName
    case _ => OracleDialect.quoteIdentifier(colName)
  }

  /**
   * This member and every one after it pass straight through to Spark's Oracle dialect, so values,
   * pushed-down filters, truncation, limits, fetch setup and column ALTER statements come out as
   * Spark builds them for Oracle.
   */
  override def compileValue(value: Any): Any = OracleDialect.compileValue(value)

  override def compileExpression(expr: Expression): Option[String] = OracleDialect.compileExpression(expr)

  override def isSupportedFunction(funcName: String): Boolean = OracleDialect.isSupportedFunction(funcName)

  override def isCascadingTruncateTable(): Option[Boolean] = OracleDialect.isCascadingTruncateTable()

  override def getTruncateQuery(table: String, cascade: Option[Boolean]): String =
    OracleDialect.getTruncateQuery(table, cascade)

  override def getTableExistsQuery(table: String): String = OracleDialect.getTableExistsQuery(table)

  override def getSchemaQuery(table: String): String = OracleDialect.getSchemaQuery(table)

  override def getLimitClause(limit: Integer): String = OracleDialect.getLimitClause(limit)

  override def beforeFetch(connection: Connection, properties: Map[String, String]): Unit =
    OracleDialect.beforeFetch(connection, properties)

  override def getUpdateColumnTypeQuery(tableName: String, columnName: String, newDataType: String): String =
    OracleDialect.getUpdateColumnTypeQuery(tableName, columnName, newDataType)

  override def getUpdateColumnNullabilityQuery(tableName: String, columnName: String, isNullable: Boolean): String =
    OracleDialect.getUpdateColumnNullabilityQuery(tableName, columnName, isNullable)

  /** Oracle reserved words that must stay quoted as column names. */
  private val reserved: Set[String] = Set("ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT",
    "BETWEEN", "BY", "CHAR", "CHECK", "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE",
    "CURRENT", "DATE", "DECIMAL", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE",
    "EXISTS", "FILE", "FLOAT", "FOR", "FROM", "GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN",
    "INCREMENT", "INDEX", "INITIAL", "INSERT", "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK",
    "LONG", "MAXEXTENTS", "MINUS", "MLSLABEL", "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT",
    "NULL", "NUMBER", "OF", "OFFLINE", "ON", "ONLINE", "OPTION", "OR", "ORDER", "PCTFREE", "PRIOR",
    "PUBLIC", "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW", "ROWID", "ROWNUM", "ROWS", "SELECT", "SESSION",
    "SET", "SHARE", "SIZE", "SMALLINT", "START", "SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO",
    "TRIGGER", "UID", "UNION", "UNIQUE", "UPDATE", "USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2",
    "VIEW", "WHENEVER", "WHERE", "WITH")
}
