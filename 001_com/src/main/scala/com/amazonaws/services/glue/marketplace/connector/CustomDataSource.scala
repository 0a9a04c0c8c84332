/*
 * Adapts connector output to Glue's DataSource interface. The Spark and Athena adapters wrap an
 * already-built DataFrame and turn it into a DynamicFrame after the caller's strategy repartitions
 * it. GlueCustomDataSource instead has a subclass plan input partitions and reads them through a
 * CustomDataSourceRDD. None of the three accepts a format: supportsFormat returns false and
 * setFormat throws.
 */
package com.amazonaws.services.glue.marketplace.connector

import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.GlueContext
import com.amazonaws.services.glue.DataSource
import org.apache.spark.sql.DataFrame
import com.amazonaws.services.glue.DynamicFrame
import com.amazonaws.services.glue.PartitioningStrategy
import com.amazonaws.services.glue.PartitionableTypeClass._

private[glue] class SparkCustomDataSource(val glueContext: GlueContext, transformationContext: String,
                                         df: DataFrame) extends DataSource {

  override def getDynamicFrame(partitioner: PartitioningStrategy) : DynamicFrame = {
    DynamicFrame(partitioner.repartition(df), glueContext)
  }

  override def supportsFormat(format: String) : Boolean = {
    false
  }

  override def setFormat(format: String, options: JsonOptions): Unit = {
    throw new UnsupportedOperationException("SetFormat Operation not supported on custom data source")
  }

  /**
   * Only the Spark adapter hands out the raw DataFrame, which skips the partitioner.
   */
  override def getDataFrame(): DataFrame = {
    df
  }
}

private[glue] class AthenaCustomDataSource(val glueContext: GlueContext, transformationContext: String,
                                          df: DataFrame) extends DataSource {

  def getDynamicFrame(partitioner: PartitioningStrategy) : DynamicFrame = {
    DynamicFrame(partitioner.repartition(df), glueContext)
  }

  override def supportsFormat(format: String) : Boolean = {
    false
  }

  override def setFormat(format: String, options: JsonOptions): Unit = {
    throw new UnsupportedOperationException("SetFormat Operation not supported on custom data source")
  }
}

abstract class GlueCustomDataSource(
                                            val glueContext: GlueContext,
                                            options: JsonOptions,
                                            transformationContext: String)
  extends DataSource {
  /**
   * It is final, so subclasses only supply partitions. planInputPartitions runs again on each
   * call, and the partitioner argument is ignored.
   */
  final override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame = {
    val recordRdd = new CustomDataSourceRDD(
      glueContext.sparkContext,
      planInputPartitions(),
      options)
    new DynamicFrame(glueContext, recordRdd)
  }

  /**
   * Subclasses implement this; its result and this source's options together build the
   * CustomDataSourceRDD.
   */
  def planInputPartitions(): Seq[InputPartition]

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Unit = {
    throw new UnsupportedOperationException("SetFormat Operation not supported on custom data source")
  }
}
