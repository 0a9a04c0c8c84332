package com.amazonaws.services.glue.writers

import com.amazonaws.services.glue.DynamicRecord

/**
 * Buffered request builder: putIntoBuffer decides when to flush, requestToDB sends the batch.
 */
private[glue] trait WriterOperation {

  /**
   * Given a DynamicRecord, prepare the write/update request
   * @return whether or not to commit the batch
   */
  def putIntoBuffer(record: DynamicRecord, currMaxBatchSize: Int): Boolean

  /**
   * Send the batch request to DynamoDB
   * @return number of WCU consumed and number of unprocessed items
   */
  def requestToDB: (Double, Int)

  /**
   * Return whether the batch is empty
   */
  def isBufferEmpty: Boolean
}
