/*
 * Composable read conditions. Each condition becomes a parenthesised subquery aliased by the
 * quoted table name, and is read by passing that subquery as dbtable with querytype internal. and
 * merges a partition condition into a filter, while NoCondition reads the table directly.
 */
package com.amazonaws.services.glue.util

import org.apache.spark.sql.DataFrame;

private[glue] trait WhereConditionTrait {
    def and(other: WhereConditionTrait): WhereConditionTrait
    def where: String
    /**
     * Example: for condition id > 5 on a vendor other than Oracle or Redshift, this gives (select
     * * from T WHERE id > 5) as A, with T the sqlTableName and A the quotedTableName. Oracle omits
     * as, and Redshift omits the alias.
     */
    def query(jdbcWrapper: JDBCWrapper): String = {
      "(select * from " + jdbcWrapper.sqlTableName + " " + where + ")" + (jdbcWrapper.vendor match {
        case "oracle" => " " + jdbcWrapper.quotedTableName
        case "redshift" => ""
        case _ => " as " + jdbcWrapper.quotedTableName
      })
    }
    def tableDF(jdbcWrapper: JDBCWrapper): DataFrame
}

private[glue] object NoCondition extends WhereConditionTrait {
    def and(other: WhereConditionTrait): WhereConditionTrait = other
    def where: String = ""
    def tableDF(jdbcWrapper: JDBCWrapper): DataFrame = jdbcWrapper.tableDF()
}

private[glue] case class WhereCondition(condition: String) extends WhereConditionTrait {
    /**
     * Two WhereConditions join with AND. A CustomQuery or CustomQueryNoPartition argument is not
     * matched and throws MatchError.
     */
    def and(other: WhereConditionTrait): WhereConditionTrait = other match {
      case NoCondition => this
      case wc: WhereCondition => WhereCondition(this.condition + " AND " + wc.condition)
    }
    def where: String = s"WHERE $condition"
    def tableDF(jdbcWrapper: JDBCWrapper): DataFrame = jdbcWrapper.tableDF(additionalOptions = Map("dbtable" -> s"${query(jdbcWrapper)}", "querytype" -> "internal"))
}

private[glue] case class CustomQuery(query: String, condition: String = "") extends WhereConditionTrait {
    /**
     * Takes the other condition's text unchanged as its where part, replacing any earlier one, and
     * places it right after the query text.
     */
    def and(other: WhereConditionTrait): WhereConditionTrait = other match {
      case NoCondition => this
      case wc: WhereCondition => CustomQuery(this.query, wc.condition)
    }
    def where: String = condition
    override def query(jdbcWrapper: JDBCWrapper): String = {
      "(" + query + " " + where + ")" + (jdbcWrapper.vendor match {
        case "oracle" => " " + jdbcWrapper.quotedTableName
        case "redshift" => ""
        case _ => " as " + jdbcWrapper.quotedTableName
      })
    }
    def tableDF(jdbcWrapper: JDBCWrapper): DataFrame = jdbcWrapper.tableDF(additionalOptions = Map("dbtable" -> s"${query(jdbcWrapper)}", "querytype" -> "internal"))
}

private[glue] case class CustomQueryNoPartition(query: String) extends WhereConditionTrait {
    /**
     * Ignores the other condition, so partition conditions never narrow this query.
     */
    def and(other: WhereConditionTrait): CustomQueryNoPartition = this
    def where: String = ""
    override def query(jdbcWrapper: JDBCWrapper): String = {
      "(" + query + ")" + (jdbcWrapper.vendor match {
        case "oracle" => " " + jdbcWrapper.quotedTableName
        case "redshift" => ""
        case _ => " as " + jdbcWrapper.quotedTableName
      })
    }
    def tableDF(jdbcWrapper: JDBCWrapper): DataFrame = jdbcWrapper.tableDF(additionalOptions = Map("dbtable" -> s"${query(jdbcWrapper)}", "querytype" -> "internal"))
}
