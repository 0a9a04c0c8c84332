/*
 * Routes Spark's JDBC scan through a GlueJDBCRelation. GlueJDBCScanBuilder lets the parent build
 * the scan, then copies it with the relation swapped. The Glue relation rebuilds itself from the
 * original's schema, partitions, options and session. It passes both buildScan variants unchanged
 * to Spark and differs only in how it prints.
 */
package org.apache.spark.sql.execution.datasources.jdbc.glue

import org.apache.spark.rdd.RDD
import org.apache.spark.sql.{Row, SparkSession}
import org.apache.spark.sql.connector.expressions.SortOrder
import org.apache.spark.sql.connector.expressions.filter.Predicate
import org.apache.spark.sql.connector.read.Scan
import org.apache.spark.sql.execution.datasources.jdbc.{JDBCOptions, JDBCRelation}
import org.apache.spark.sql.execution.datasources.v2.TableSampleInfo
import org.apache.spark.sql.execution.datasources.v2.jdbc.{JDBCScan, JDBCScanBuilder}
import org.apache.spark.sql.sources.Filter
import org.apache.spark.sql.types.StructType

class GlueJDBCScanBuilder(
  session: SparkSession,
  schema: StructType,
  jdbcOptions: JDBCOptions) extends JDBCScanBuilder(session, schema, jdbcOptions) {

  override def build(): Scan = {
    // This fails with a ClassCastException if the parent build returns anything other than a
    // JDBCScan.
    val scan = super.build().asInstanceOf[JDBCScan]
    // swap in the Glue relation, keeping the rest of the scan as built
    scan.copy(relation = new GlueJDBCRelation(scan.relation))
  }
}

class GlueJDBCRelation(sparkRelation: JDBCRelation) extends JDBCRelation(
    sparkRelation.schema,
    sparkRelation.parts,
    sparkRelation.jdbcOptions) (sparkRelation.sparkSession){

  override def buildScan(
      requiredColumns: Array[String],
      filters: Array[Filter]): RDD[Row] = {
    super.buildScan(requiredColumns, filters)
  }

  override def buildScan(
      requiredColumns: Array[String],
      finalSchema: StructType,
      predicates: Array[Predicate],
      groupByColumns: Option[Array[String]],
      tableSample: Option[TableSampleInfo],
      limit: Int,
      sortOrders: Array[SortOrder]): RDD[Row] = {
    super.buildScan(requiredColumns, finalSchema, predicates, groupByColumns, tableSample, limit, sortOrders)
  }

  /**
   * Prints the table or query from the options, plus a partition count only when partitions exist,
   * e.g. GlueJDBCRelation(db.t) [numPartitions=4]. With no partitions the suffix is empty.
   */
  override def toString(): String = {
    val partitioningInfo = if (sparkRelation.parts.nonEmpty) {
      s" [numPartitions=${sparkRelation.parts.length}]"
    } else {
      ""
    }
    s"GlueJDBCRelation(${sparkRelation.jdbcOptions.tableOrQuery})$partitioningInfo"
  }

}
