package org.apache.spark.sql.jdbc.glue

import org.apache.spark.sql.connector.expressions.Expression
import org.apache.spark.sql.jdbc.{JdbcDialect, JdbcType, MsSqlServerDialect}
import org.apache.spark.sql.types.{DataType, MetadataBuilder}

/**
 * The SQL Server dialect the ETL library registers ahead of Spark's: Spark's SQL Server type mapping
 * and SQL, with identifiers in brackets ([name], a ']' doubled) as SQLServerUtils writes them, so
 * names work whatever the session's QUOTED_IDENTIFIER setting.
 */
object GlueSqlServerDialects extends JdbcDialect {

  override def canHandle(url: String): Boolean = MsSqlServerDialect.canHandle(url)

  override def quoteIdentifier(colName: String): String = "[" + colName.replace("]", "]]") + "]"

  override def getCatalystType(sqlType: Int, typeName: String, size: Int, md: MetadataBuilder): Option[DataType] =
    MsSqlServerDialect.getCatalystType(sqlType, typeName, size, md)

  override def getJDBCType(dt: DataType): Option[JdbcType] = MsSqlServerDialect.getJDBCType(dt)

  override def compileExpression(expr: Expression): Option[String] = MsSqlServerDialect.compileExpression(expr)

  override def isSupportedFunction(funcName: String): Boolean = MsSqlServerDialect.isSupportedFunction(funcName)

  override def isCascadingTruncateTable(): Option[Boolean] = MsSqlServerDialect.isCascadingTruncateTable()

  override def getLimitClause(limit: Integer): String = MsSqlServerDialect.getLimitClause(limit)

  override def renameTable(oldTable: String, newTable: String): String =
    MsSqlServerDialect.renameTable(oldTable, newTable)

  override def getUpdateColumnNullabilityQuery(tableName: String, columnName: String, isNullable: Boolean): String = {
    MsSqlServerDialect.getUpdateColumnNullabilityQuery(tableName, columnName, isNullable)
  }
}
