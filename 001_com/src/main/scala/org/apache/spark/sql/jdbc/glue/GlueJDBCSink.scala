package org.apache.spark.sql.jdbc.glue

import org.apache.spark.sql.{DataFrame, SQLContext, SaveMode}
import org.apache.spark.sql.execution.datasources.jdbc.JdbcRelationProvider

/**
 * Appends a DataFrame to the JDBC table named by "dbtable", creating the table from the frame's
 * schema when it does not exist yet.
 */
object GlueJDBCSink {

  def save(sqlContext: SQLContext, df: DataFrame, parameters: Map[String, String]): Unit = {
    new JdbcRelationProvider().createRelation(sqlContext, SaveMode.Append,
      GlueJDBCOptions.excludeGlueOptions(parameters), df)
  }
}
