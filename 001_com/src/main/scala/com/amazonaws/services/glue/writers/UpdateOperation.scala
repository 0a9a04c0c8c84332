/*
 * Writes records to a DynamoDB table one at a time with UpdateItem instead of batching them.
 * putIntoBuffer builds the key map from a record, checks its size, and stores one pending request
 * together with the record. requestToDB then sends that request and returns the capacity units
 * used, with zero unprocessed items. Each put replaces the stored request, so puts and requests
 * must alternate. Throughput, missing-table and internal-server failures are wrapped in a
 * DynamoDbWriterException that carries the current record.
 */
package com.amazonaws.services.glue.writers

import com.amazonaws.services.dynamodbv2.AmazonDynamoDB
import com.amazonaws.services.dynamodbv2.model.{InternalServerErrorException, ProvisionedThroughputExceededException, ResourceNotFoundException, ReturnConsumedCapacity, UpdateItemRequest}
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.output.OutputError
import com.amazonaws.services.glue.util.DynamoDbUtils
import org.apache.commons.lang3.exception.ExceptionUtils

private[glue] class UpdateOperation(dynamoClient: AmazonDynamoDB,
                                    tableName: String,
                                    callSite: CallSite)
  extends WriterOperation {
  type DynamoItem = java.util.Map[String, com.amazonaws.services.dynamodbv2.model.AttributeValue]

  private var updateItemRequest: UpdateItemRequest = null
  private var currRecord: DynamicRecord = null

  /**
   * The buffer is always reported empty, because only one pending request is kept and each put
   * replaces it.
   */
  override def isBufferEmpty: Boolean = true

  override def putIntoBuffer(record: DynamicRecord, currMaxBatchSize: Int): Boolean = {
    val item = DynamoDbUtils.buildKeyAttributeValueMap(record)
    currRecord = record
    val itemSizeInBytes = DynamoDbUtils.calculateItemSizeInByte(item)

    // Oversized items are rejected before a request is built, so the previous request stays stored
    // while currRecord already points at the new record.
    if (itemSizeInBytes > DynamoDbWriter.MaxItemSize) {
      throw new RuntimeException(s"Cannot pass items with size greater than ${DynamoDbWriter.MaxItemSize}. Item with size of $itemSizeInBytes was given.")
    }

    updateItemRequest = new UpdateItemRequest()
      .withTableName(tableName)
      .withKey(item.get("keys").getM)
      .withAttributeUpdates(DynamoDbUtils.buildKeyAttributeUpdatesMap(item.get("updateValue").getM))
      .withReturnConsumedCapacity(ReturnConsumedCapacity.TOTAL)
    true
  }

  override def requestToDB: (Double, Int) = {
    try {
      val result = dynamoClient.updateItem(updateItemRequest)
      val numOfUnprocessedItems = 0
      // When the result has no consumed capacity, it counts as 0.0 units.
      val iopsConsumed: Double = if (result.getConsumedCapacity == null) 0.0 else result.getConsumedCapacity.getCapacityUnits
      return (iopsConsumed, numOfUnprocessedItems)
    } catch {
      case ex@(_: ProvisionedThroughputExceededException | _: ResourceNotFoundException | _: InternalServerErrorException) =>
        val dynamoDbWriterException = new DynamoDbWriterException
        dynamoDbWriterException.addError(new OutputError(callSite, ex.getMessage, ExceptionUtils.getStackTrace(ex), currRecord))
        throw dynamoDbWriterException
    }
  }
}
