/*
 * Batch write operation that turns each item into a DynamoDB delete request for the BatchOperation
 * base class to use.
 */
package com.amazonaws.services.glue.writers

import com.amazonaws.services.dynamodbv2.AmazonDynamoDB
import com.amazonaws.services.dynamodbv2.model.{DeleteRequest, WriteRequest}
import com.amazonaws.services.glue.errors.CallSite

private[glue] class DeleteBatchOperation(dynamoClient: AmazonDynamoDB,
                                         tableName: String,
                                         callSite: CallSite)
  extends BatchOperation(dynamoClient, tableName, callSite) {
  /**
   * Only the item's "keys" map becomes the delete key, and any other entries are ignored.
   */
  override def getRequest(dynamoItem: DynamoItem): WriteRequest = {
    new WriteRequest()
      .withDeleteRequest(new DeleteRequest().withKey(dynamoItem.get("keys").getM))
  }
}
