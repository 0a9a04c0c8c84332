/*
 * Buffers DynamoDB write requests built from DynamicRecords and sends them as one BatchWriteItem
 * call per flush; WriteBatchOperation supplies put requests. putIntoBuffer turns each record into
 * an attribute map, rejects items over MaxItemSize, queues the request and reports when the batch
 * should be sent, and requestToDB then sends the queue. The two calls share the request list, its
 * byte total and the request-to-record map. After a successful call all three are rebuilt from the
 * unprocessed items only, so those items go out again with the next batch.
 */
package com.amazonaws.services.glue.writers

import com.amazonaws.services.dynamodbv2.AmazonDynamoDB
import com.amazonaws.services.dynamodbv2.model.BatchWriteItemRequest
import com.amazonaws.services.dynamodbv2.model.InternalServerErrorException
import com.amazonaws.services.dynamodbv2.model.ProvisionedThroughputExceededException
import com.amazonaws.services.dynamodbv2.model.PutRequest
import com.amazonaws.services.dynamodbv2.model.ResourceNotFoundException
import com.amazonaws.services.dynamodbv2.model.WriteRequest
import com.amazonaws.services.dynamodbv2.model.AttributeValue
import com.amazonaws.services.dynamodbv2.model.ReturnConsumedCapacity
import com.amazonaws.services.glue.util.DynamoDbUtils
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.output.OutputError
import org.apache.commons.lang3.exception.ExceptionUtils

import scala.collection.JavaConversions._

/**
 * Subclasses only choose the request kind through getRequest. Buffering, size limits, retry
 * carry-over and error mapping all live here.
 */
private[glue] abstract class BatchOperation(dynamoClient: AmazonDynamoDB,
  tableName: String, callSite: CallSite) extends WriterOperation {

  type DynamoItem = java.util.Map[String, AttributeValue]

  private val requestList = new java.util.ArrayList[WriteRequest]
  /**
   * Maps each queued request back to its source record, so errors and leftover items can still
   * name that record. Lookups depend on WriteRequest equality.
   */
  private var recordMap: java.util.Map[WriteRequest, DynamicRecord] = new java.util.HashMap[WriteRequest, DynamicRecord]

  /**
   * Running byte total of the queued items. It is reset to zero on a successful send, then
   * refilled with the sizes of the unprocessed items.
   */
  private var requestListSizeBytes: Int = 0

  /**
   * Given a DynamoItem, wrap it with the correct write request type
   */
  def getRequest(dynamoItem: DynamoItem): WriteRequest

  /**
   * Return whether the batch is empty
   */
  override def isBufferEmpty: Boolean = {
    requestList.isEmpty()
  }

  /**
   * Write a record into the batch
   * @params record and the max number of items that can be in the batch (based on backpressure)
   * @return whether or not to commit the batch
   */
  override def putIntoBuffer(record: DynamicRecord, currMaxBatchSize: Int): Boolean = {
    val item = DynamoDbUtils.buildKeyAttributeValueMap(record)
    val itemSizeInBytes = DynamoDbUtils.calculateItemSizeInByte(item)
    // An item that is too large fails the whole call with a plain RuntimeException. Because of
    // this it never enters the buffer and never reaches DynamoDB.
    if (itemSizeInBytes > DynamoDbWriter.MaxItemSize) {
      throw new RuntimeException("Cannot pass items with size greater than " + DynamoDbWriter.MaxItemSize +
        ". Item with size of " + itemSizeInBytes + " was given.")
    }

    // The caller passes its remaining per-second item budget, and the batch is capped at
    // MaxBatchNumItem. For example, a budget of 10 gives a limit of min(10, 25) = 10 items.
    val boundedItemPerBatch = Math.min(currMaxBatchSize, DynamoDbWriter.MaxBatchNumItem)

    val writeRequest = getRequest(item)
    recordMap.put(writeRequest, record)
    requestList.add(writeRequest)
    requestListSizeBytes += itemSizeInBytes

    // This check runs after the item is added. The count test therefore includes the new request,
    // and the byte test adds itemSizeInBytes on top of a total that already contains it.
    if (requestList.size() >= boundedItemPerBatch || requestListSizeBytes + itemSizeInBytes > DynamoDbWriter.MaxBatchSize) {
      true
    } else {
      false
    }
  }

  /**
   * Send the request to DynamoDB
   * @return number of WCU consumed and number of unprocessed items
   */
  override def requestToDB: (Double, Int) = {
    val batchMap = new java.util.HashMap[String, java.util.List[WriteRequest]]
    // The map holds the live requestList itself, not a copy. The catch block below reads the
    // failed requests back through it.
    batchMap.put(tableName, requestList)
    val batchWriteItemRequest = new BatchWriteItemRequest()
      .withRequestItems(batchMap).withReturnConsumedCapacity(ReturnConsumedCapacity.INDEXES)

    try {
      val result = dynamoClient.batchWriteItem(batchWriteItemRequest)

      // request was successfully sent to DynamoDB, clear the buffer for the next batch
      requestList.clear()
      requestListSizeBytes = 0
      var tempRecordMap = new java.util.HashMap[WriteRequest, DynamicRecord]

      val unprocessedItems = result.getUnprocessedItems();
      var numOfUnprocessedItems = 0;
      // A null or empty unprocessed map leaves the buffer empty and the map emptied. Only this
      // table's leftovers are queued again, and each keeps its original record and its item or key
      // size.
      if (unprocessedItems != null && unprocessedItems.size() != 0) {
        val requests = unprocessedItems.get(tableName)
        for (request <- requests) {
          requestList.add(request)
          tempRecordMap.put(request, recordMap.get(request))
          requestListSizeBytes += DynamoDbUtils.calculateItemSizeInByte(
            Option(request.getPutRequest).map(_.getItem).getOrElse(request.getDeleteRequest.getKey))
        }
        batchMap.put(tableName, requests)
        // Leftovers from all tables in the response are counted, which lets the caller subtract
        // them from the items it counts as written.
        numOfUnprocessedItems = unprocessedItems.values.foldLeft(0)(_ + _.size)
      }
      // Replacing the map drops the entries of the requests that were accepted, so the map only
      // ever covers what is still buffered.
      recordMap = tempRecordMap

      val iopsConsumed = DynamoDbUtils.getTotalIopsConsumed(result.getConsumedCapacity())
      (iopsConsumed, numOfUnprocessedItems)
    } catch {
      // Only these three DynamoDB exceptions are turned into per-record errors. Any other
      // exception reaches the caller unchanged.
      case e @ (_: ProvisionedThroughputExceededException |
        _: ResourceNotFoundException | _: InternalServerErrorException) =>
        val dynamoDbWriterException = new DynamoDbWriterException()
        val failedRequests = batchMap.get(tableName)
        // Each buffered request produces one OutputError with the shared message and stack trace.
        // The error carries that request's own record, so callers can report every affected row.
        for (request <- failedRequests) {
          dynamoDbWriterException.addError(
          new OutputError(callSite, e.getMessage, ExceptionUtils.getStackTrace(e), recordMap.get(request)))
        }
        throw dynamoDbWriterException
    }
  }
}

private[glue] class WriteBatchOperation(dynamoClient: AmazonDynamoDB,
  tableName: String, callSite: CallSite)
  extends BatchOperation(dynamoClient, tableName, callSite) {
  /**
   * The item map becomes the put request's item unchanged, so each buffered record goes out as a
   * full put.
   */
  override def getRequest(dynamoItem: DynamoItem): WriteRequest = {
    new WriteRequest().withPutRequest(new PutRequest().withItem(dynamoItem))
  }
}
