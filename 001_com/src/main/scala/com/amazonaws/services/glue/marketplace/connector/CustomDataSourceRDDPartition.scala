package com.amazonaws.services.glue.marketplace.connector

import org.apache.spark.Partition

/**
 * A Spark partition that carries a connector's InputPartition.
 */
private[glue] class CustomDataSourceRDDPartition(
                                                  val index: Int,
                                                  val inputPartition: InputPartition)
  extends Partition with Serializable
