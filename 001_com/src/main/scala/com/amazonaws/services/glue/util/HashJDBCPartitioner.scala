/*
 * Splits a JDBC read into numPartitions hash buckets, reads each bucket with the caller's filter,
 * and unions the results into one DataFrame.
 */
package com.amazonaws.services.glue.util

private[glue] case class HashJDBCPartitioner(hashArgument: HashArgument, numPartitions: Int) extends JDBCPartitioner {
  def tableDF(jdbcWrapper: JDBCWrapper, whereConditionTrait: WhereConditionTrait) =
    (0 until numPartitions).map(partition =>
      jdbcWrapper.jdbcUtils.hashPartition(hashArgument, numPartitions, partition).and(whereConditionTrait)
    ).map(_.tableDF(jdbcWrapper)).reduce(_ union _)
}
