/*
 * A serializable unit that creates its own InputPartitionReader on request.
 */
package com.amazonaws.services.glue.marketplace.connector

trait InputPartition extends Serializable {

  def createPartitionReader(): InputPartitionReader
}
