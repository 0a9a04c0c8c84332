package org.apache.spark.sql.jdbc.glue

import org.apache.spark.sql.{DataFrame, SQLContext}
import org.apache.spark.sql.execution.datasources.jdbc.{JDBCRelation, JdbcRelationProvider}
import org.apache.spark.sql.execution.datasources.jdbc.glue.GlueJDBCRelation

/**
 * Reads a JDBC table (or the subquery in "dbtable") as a DataFrame through Spark's JDBC relation,
 * shown in plans as a GlueJDBCRelation.
 */
object GlueJDBCSource {

  def createRelation(sqlContext: SQLContext, parameters: Map[String, String]): DataFrame = {
    var options = GlueJDBCOptions.excludeGlueOptions(parameters)
    // An internal (bookmark/partition) subquery is read without Spark's column partitioning.
    if (parameters.get("querytype").contains("internal")) {
      options = options -- Seq("partitionColumn", "lowerBound", "upperBound", "numPartitions")
    }
    val relation = new JdbcRelationProvider().createRelation(sqlContext, options).asInstanceOf[JDBCRelation]
    sqlContext.baseRelationToDataFrame(new GlueJDBCRelation(relation))
  }
}
