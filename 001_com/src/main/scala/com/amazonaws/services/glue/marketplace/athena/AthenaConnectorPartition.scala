/*
 * Defines one Spark input partition for the Athena connector. Its only accessor hands the request
 * wrapper to this package's reader factory.
 */
package com.amazonaws.services.glue.marketplace.athena

import org.apache.spark.sql.connector.read.InputPartition
import org.apache.spark.sql.sources.Filter
import org.apache.spark.sql.types.StructType

private[glue] class AthenaConnectorPartition(schema: StructType, request: FederationRequestWrapper, filters: Array[Filter]) extends InputPartition {

  /**
   * Gets the partition's FederationRequest.
   */
  def getRequest(): FederationRequestWrapper = {
    // A null request here makes the factory return an EmptyReader instead of a PartitionReader.
    request
  }
}
