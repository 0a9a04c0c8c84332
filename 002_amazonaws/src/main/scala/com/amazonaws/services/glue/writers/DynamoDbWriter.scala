/*
 * Streams DynamicRecords into a DynamoDB table at a rate held under a per-second item budget. init
 * picks the client, rate controller and batch operation. write and safeWrite then buffer each
 * record, flush when the operation asks, and count accepted items against the current one-second
 * window. When that count reaches the budget, verifyInterval passes the observed writes and
 * consumed capacity to the IopsController, takes a new target and sleeps out the rest of the
 * second. close flushes whatever remains and shuts down only a client the writer built itself.
 */
package com.amazonaws.services.glue.writers

import com.amazonaws.services.dynamodbv2.AmazonDynamoDB
import com.amazonaws.services.dynamodbv2.model.ResourceNotFoundException
import com.amazonaws.services.dynamodbv2.model.AttributeValue
import com.amazonaws.services.glue.iopsmanagement.IopsController
import com.amazonaws.services.glue.iopsmanagement.WriteIopsCalculator
import com.amazonaws.services.glue.util.AWSConnectionUtils
import com.amazonaws.services.glue.util.EndpointConfig
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.output.OutputError
import org.apache.spark.util.AccumulatorV2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.apache.commons.lang3.exception.ExceptionUtils

import com.amazonaws.services.glue.util.JsonOptions

/**
 * Collects one OutputError per failed record. The list is mutable and appended in order, so a
 * single throw can carry a whole batch of failures.
 */
private[glue] case class DynamoDbWriterException() extends RuntimeException {

  private var listOfOutputErrors = List[OutputError]()

  def addError(error: OutputError): Unit = {
    listOfOutputErrors ++= List(error)
  }

  def getOutputErrors(): List[OutputError] = {
    listOfOutputErrors
  }
}

private[glue] object DynamoDbWriter extends Serializable {

  val MaxWriteBatchSize = 25
  val MaxUpdateBatchSize = 1
  val DefaultAverageItemInBytes = 100
  val MaxItemSize = 40 * 1024 // 40 KB
  val MaxBatchSize = 16 * 1024 * 1024 // (2^24)
  val MaxBatchNumItem = 25

  /**
   * Sleeps only for the part of the window still left. With a begin time of t and a current time
   * of t+400 ms, a 1000 ms interval sleeps 600 ms; a begin time of 0 means no sleep at all.
   */
  def sleepUntilTheNextInterval(intervalBeginTime: Long, intervalLength: Long) {
    val interval: Long = intervalBeginTime + intervalLength
    val currentTime = new DateTime(DateTimeZone.UTC).getMillis
    if (currentTime < interval) {
      try {
        // There can be time drift, but it is ok
        Thread.sleep(interval - currentTime)
      } catch {
        case ie: InterruptedException =>
          throw new RuntimeException("Interrupted while waiting", ie)
      }
    }
  }
}

/**
 * The options are read at construction, with throughputPercentage defaulting to 0.2 and operation
 * defaulting to "write". Both values stay fixed for the writer's lifetime.
 */
private[glue] class DynamoDbWriter(private[this] val options: JsonOptions = null,
  var tableName: String, val numberOfExecutor: Int = 1)
  extends DynamicRecordStreamWriter with Serializable {

  /** Writer over a client and controller built by the caller (DynamoDataSink, one per partition). */
  def this(options: JsonOptions, tableName: String, dynamoClient: AmazonDynamoDB, iopsController: IopsController) = {
    // This path skips the calculator and leaves permissibleWritesPerSecond at 0. The first record
    // then goes through verifyInterval, which asks the supplied controller for the initial target.
    this(options, tableName)
    this.dynamoClient = dynamoClient
    this.iopsController = iopsController
  }

  type DynamoItem = java.util.Map[String, AttributeValue]

  var dynamoClient: AmazonDynamoDB = null
  // only a client built by init() is the writer's to shut down; a caller's client may be shared
  private var ownsClient = false
  var iopsCalculator: WriteIopsCalculator = null
  var iopsController: IopsController = null
  private var totalItemsWritten = 0L
  private var totalIOPSConsumed = 0D
  private var intervalBeginTime = 0L
  private var permissibleWritesPerSecond = 0
  private var writesPerSecond = 0
  private var batchSize = 0
  private val throughputPercentage: Double = options.toMap.get("throughputPercentage")
    .map(_.toString).getOrElse("0.2").toDouble
  private val operationType: String = options.toMap
    .get("operation").map(_.toString).getOrElse("write")
  private var operation: WriterOperation = null

  def getTotalItemsWritten = totalItemsWritten
  def getTotalIOPSConsumed = totalIOPSConsumed
  def getIntervalBeginTime = intervalBeginTime
  def getPermissibleWritesPerSecond = permissibleWritesPerSecond
  def getThroughputPercentage = throughputPercentage
  def getBatchSize = batchSize
  def setPermissibleWritesPerSecond(v: Int): Unit = {
    permissibleWritesPerSecond = v
  }

  override def init(): Unit = {
    // The writer builds its own client, calculator and controller only when none was supplied. In
    // that case it records ownership of the client.
    if (dynamoClient == null) {
      dynamoClient = AWSConnectionUtils.getDynamoDbClient(EndpointConfig.getConfig)
      ownsClient = true
      iopsCalculator = new WriteIopsCalculator(dynamoClient, tableName,
        numberOfExecutor, throughputPercentage)
      iopsController = new IopsController(iopsCalculator.getIopsPerTask,
        DynamoDbWriter.DefaultAverageItemInBytes)
      permissibleWritesPerSecond = iopsController.getTargetItemsPerSecond()
    }

    // Any operation value other than "delete" or "update" falls back to put-based batch writes.
    operation = operationType match {
      case "delete" => new DeleteBatchOperation(dynamoClient, tableName, callSite)
      case "update" => new UpdateOperation(dynamoClient, tableName, callSite)
      case _ => new WriteBatchOperation(dynamoClient, tableName, callSite)
    }

    if (tableName == null) {
      throw new ResourceNotFoundException("No output table name was specified.")
    }
  }

  def setOutputErrorRecords(accumulable: AccumulatorV2[OutputError, java.util.List[OutputError]]): Unit = {
    this.accumulable = accumulable
  }

  override def write(record: DynamicRecord): Unit = {
    execute(record)
  }

  private def execute(record: DynamicRecord): Unit = {
    if (record != null) {
      verifyInterval()
      // The budget left in this second bounds the batch size. For example, a target of 100 with 90
      // already written allows at most 10 items before a flush.
      val shouldWrite = operation.putIntoBuffer(record, permissibleWritesPerSecond - writesPerSecond)
      batchSize += 1
      if (shouldWrite) {
        // write a batch
        val (iopsConsumed, numOfUnprocessedItems) = operation.requestToDB
        totalIOPSConsumed += iopsConsumed
        // Only accepted items count toward the window. For example, a flush of 10 with 3
        // unprocessed adds 7, and batchSize restarts at 3 because those 3 stay buffered.
        writesPerSecond += batchSize - numOfUnprocessedItems
        batchSize = numOfUnprocessedItems
      }
    } else {
      throw new RuntimeException("Null record encoutered.")
    }
  }

  override def safeWrite(record: DynamicRecord): Unit = {
    safeExecute(record)
  }

  private def safeExecute(record: DynamicRecord): Unit = {
    assert(!record.isError, "Cannot be invoked on error dynamic records")
    // With no accumulator set, every failure propagates. With one set, batch failures are spread
    // into one error per record, and any other exception becomes a single error for the current
    // record.
    if (accumulable == null) execute(record)
    else {
      try {
        execute(record)
      } catch {
        case dwe: DynamoDbWriterException =>
          val listOfOutputErrors = dwe.getOutputErrors()
          for (error <- listOfOutputErrors) {
            accumulable.add(error)
          }
        case e: Exception =>
          accumulable.add(new OutputError(callSite, e.getMessage,
            ExceptionUtils.getStackTrace(e), record))
      }
    }
  }

  def close(): Unit = {
    try {
    val bufferEmpty = operation.isBufferEmpty
    // The final flush happens once, and its unprocessed count is ignored, so items the service
    // leaves unprocessed here are not sent again.
    if (!bufferEmpty) {
      if (accumulable != null) {
        try {
          val (iopsConsumed, _) = operation.requestToDB
          totalIOPSConsumed = totalIOPSConsumed + iopsConsumed
        } catch {
          case dwe: DynamoDbWriterException =>
            val listOfOutputErrors = dwe.getOutputErrors()
            for (error <- listOfOutputErrors) {
              accumulable.add(error)
            }
        }
      } else {
        val (iopsConsumed, _) = operation.requestToDB
        totalIOPSConsumed = totalIOPSConsumed + iopsConsumed
      }
    }

    } finally {
      // The shutdown runs in finally, so even a failed flush releases a client the writer owns. A
      // caller's client, which may be shared, is never shut down here.
      if (dynamoClient != null && ownsClient) {
        dynamoClient.shutdown()
      }
    }
  }

  private def verifyInterval(): Unit = {
    // The rate is recalculated only when the window's budget is used up. With no writes yet, the
    // controller receives no feedback and only supplies a target.
    if (writesPerSecond >= permissibleWritesPerSecond) {
      // time to adjust, based on the feedback
      if (writesPerSecond > 0) {
        iopsController.update(writesPerSecond, totalIOPSConsumed)
      }
      permissibleWritesPerSecond = iopsController.getTargetItemsPerSecond()
      DynamoDbWriter.sleepUntilTheNextInterval(intervalBeginTime, 1000) // 1 second
      intervalBeginTime = new DateTime(DateTimeZone.UTC).getMillis
      // The counters reset after the sleep, so the consumed capacity and the write count always
      // describe a single window.
      totalIOPSConsumed = 0
      writesPerSecond = 0
    }
  }
}
