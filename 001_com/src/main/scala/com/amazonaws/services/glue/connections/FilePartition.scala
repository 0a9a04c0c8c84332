/*
 * A Spark partition that carries one file path, with its position in the path list as its index.
 */
package com.amazonaws.services.glue.connections

import org.apache.spark.Partition

private[glue] class FilePartition(val path: String, val index: Int) extends Partition
