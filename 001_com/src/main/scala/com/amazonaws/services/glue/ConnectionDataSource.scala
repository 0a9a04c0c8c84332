/*
 * Builds a DynamicFrame from a Connection by wrapping it in a DynamicRecordRDD and passing that
 * through the caller's partitioning strategy. For connections that accept several formats,
 * setFormat must run before getDynamicFrame, or the read is refused. supportsFormat gates
 * setFormat, so the cast to MultipleFormats only happens on connections of that type.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.connections.Connection
import com.amazonaws.services.glue.connections.MultipleFormats
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.NonFatalException
import org.apache.spark.rdd.RDD

class ConnectionDataSource(val glueContext: GlueContext,
                           connection: Connection,
                           transformationContext: String = "",
                           pushDownPredicateString: String = "")
  extends DataSource {

  /**
   * Returns a [[DynamicFrame]] with the desired repartitioning strategy.
   */
  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame = {
    connection match {
      // Only multi-format connections need a chosen format; any other connection goes straight to
      // the read.
      case c: MultipleFormats if c.getFormat.isEmpty =>
        throw new NonFatalException(
          s"Must specify a format for connection type ${connection.name}.")
      case _ => // do nothing
    }
    val rdd: RDD[DynamicRecord] = new DynamicRecordRDD(glueContext.sparkContext, connection)
    new DynamicFrame(glueContext, partitioner.repartition(rdd))
  }

  def supportsFormat(format: String): Boolean = {
    connection match {
      case c: MultipleFormats => c.checkFormat(format)
      case c => false
    }
  }

  def setFormat(format: String, options: JsonOptions): Unit = {
    if (!supportsFormat(format)) {
      throw new IllegalArgumentException(
        s"Format $format not supported for connection type ${connection.name}")
    }
    // This cast is reached only after supportsFormat returned true, which only a MultipleFormats
    // connection can do.
    connection.asInstanceOf[MultipleFormats].setFormat(format, options)
  }
}
