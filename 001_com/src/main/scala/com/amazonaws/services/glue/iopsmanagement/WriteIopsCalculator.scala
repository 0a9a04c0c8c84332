/*
 * Derives a per-task write IOPS budget from a DynamoDB table's write capacity. The table is
 * described once when the object is built. Its capacity is scaled by throughputPercentage, which
 * is capped at 1.5 only for provisioned tables. The result is then split evenly over
 * numOfParallelTask, with a floor of 1.
 */
package com.amazonaws.services.glue.iopsmanagement

import com.amazonaws.services.dynamodbv2.AmazonDynamoDB
import com.amazonaws.services.dynamodbv2.model.TableDescription
import com.amazonaws.services.glue.util.Logging
import org.apache.hadoop.dynamodb.DynamoDBConstants

private[glue] object WriteIopsCalculator {
  val DEFAULT_THROUGHPUT_PERCENTAGE = 0.5
  val MAX_THROUGHPUT_PERCENTAGE = 1.5
  val DEFAULT_PARALLELISM = 1
}

private[glue] class WriteIopsCalculator (
  dynamoDbClient: AmazonDynamoDB,
  tableName: String,
  numOfParallelTask: Long = 1,
  throughputPercentage: Double = 0.2)
  extends IopsCalculator with Logging {

  /**
   * Evaluated at construction, so describeTable runs then and later capacity changes are not
   * picked up.
   */
  private val iopsPerTask: Long = calculateTargetIops

  override def getIopsPerTask: Long = iopsPerTask

  def isTableProvisioned(tableDescription: TableDescription): Boolean = {
    // A table with no billing mode summary counts as provisioned.
    tableDescription.getBillingModeSummary == null ||
        tableDescription.getBillingModeSummary.getBillingMode.equalsIgnoreCase(DynamoDBConstants.BILLING_MODE_PROVISIONED)
  }

  def calculateTargetIops: Long = {
    val tableDescription = dynamoDbClient.describeTable(tableName).getTable
    val configuredThroughputPercentage = if (isTableProvisioned(tableDescription)) {
      // if throughputPercentage beyond (1 - 1.5], only 1.5 times throughput will be used
      Math.min(throughputPercentage, WriteIopsCalculator.MAX_THROUGHPUT_PERCENTAGE)
    } else {
      throughputPercentage
    }
    val configuredThroughput = Math.floor(getTableThroughput(tableDescription) * configuredThroughputPercentage)

    // E.g. 100 units at 0.2 gives 20, which over 4 tasks is 5 each; over 30 tasks it truncates to
    // 0 and is raised to 1.
    val iopsPerTask = Math.max((configuredThroughput / numOfParallelTask).toLong, 1L)

    log.debug("calculated iopsPerTask = " + iopsPerTask)
    iopsPerTask
  }

  def getTableThroughput(tableDescription: TableDescription): Double = {
    if (isTableProvisioned(tableDescription)) {
      tableDescription.getProvisionedThroughput.getWriteCapacityUnits.toDouble
    } else {
      DynamoDBConstants.DEFAULT_CAPACITY_FOR_ON_DEMAND.toDouble
    }
  }
}
