/*
 * Reads with one query, applying only the given condition.
 */
package com.amazonaws.services.glue.util

private[glue] object NoJDBCPartitioner extends JDBCPartitioner {
  def tableDF(jdbcWrapper: JDBCWrapper, whereCondition: WhereConditionTrait) =
    whereCondition.tableDF(jdbcWrapper)
}
