/*
 * Reads a table as a union of hash buckets, then can trim the result to a sample of rows.
 */
package com.amazonaws.services.glue.util

private[glue] case class HashJDBCPartitionerForSampling(hashArgument: HashArgument, numPartitions: Int, sampleSize: Option[Int] = None) extends JDBCPartitioner {
  def tableDF(jdbcWrapper: JDBCWrapper, whereConditionTrait: WhereConditionTrait) = {
    val df = (0 until numPartitions).map(partition =>
      whereConditionTrait.and(jdbcWrapper.jdbcUtils.hashPartition(hashArgument, numPartitions, partition))
    ).map(_.tableDF(jdbcWrapper)).reduce(_ union _)
    // With a positive sampleSize, take pulls those rows to the driver and rowsToDF rebuilds a
    // DataFrame with the same schema. A None or non-positive size returns the union unchanged.
    if (sampleSize.nonEmpty && sampleSize.get > 0) {
          // Keep only the first sampleSize rows
          val schema = df.schema
          jdbcWrapper.rowsToDF(df.take(sampleSize.get).toList, schema)
        } else {
          df
        }
  }
}
