package com.amazonaws.services.glue.iopsmanagement

import com.amazonaws.services.glue.util.Logging

private[glue] object IopsController {
  /**
   * Items per second that keep a task at targetIops. E.g. 100 IOPS at 0.5 items per IO gives 50,
   * while 4 items per IO is capped to 1 and gives 100.
   */
  def calculateTargetItemsPerSecond(targetIops: Double, itemsPerIO: Double): Int = {
    // Cap recordsPerIO at 1. E.g. 1 IO will not result in more than 1 record written. An IO can write partial records
    var newItemsPerIO = itemsPerIO
    if (newItemsPerIO > 1) {
      newItemsPerIO = 1
    }
    var result = targetIops * newItemsPerIO

    // We need at least a rate of 1, otherwise it'll be 0 RecordPerSecond, and nothing will get written
    if (result < 1) {
      result = 1
    }
    // Rounds partial rates up, e.g. 2.3 becomes 3.
    Math.ceil(result).toInt
  }
}

/* Control the itemsPerSecond rate based on feedback from how many items/second and IOs/second */
private[glue] class IopsController(
                    throughputPerTask: Long,
                    averageItemSizeInBytes: Double)
  extends Logging {

  private val targetIops = throughputPerTask
  private var averageItemSize = averageItemSizeInBytes
  if (averageItemSize < 1) {
    // Set the averageRecordSize to something other than 0 or a fractional value between 0 and 1,
    // otherwise recordsPerIO will be MaxValue and everything blows up
    averageItemSize = 100
  }
  private val bytesPerIO = 1024.0 // start with the assumption that an IO is 1kb
  /**
   * Initial estimate before any feedback, e.g. 1024 bytes over 256-byte items gives 4 items per
   * IO, which is capped to 1 in the calculation.
   */
  private val itemsPerIO = bytesPerIO / averageItemSizeInBytes
  private var targetItemsPerSecond = IopsController.calculateTargetItemsPerSecond(targetIops, itemsPerIO)
  log.info(s"Assignment calculation, throughputPerTask: $throughputPerTask, averageItemSizeInBytes: $averageItemSizeInBytes, targetItemsPerSecond: $targetItemsPerSecond")

  /**
   * Update the rateController with actual metrics that will be used to calculate the new rate
   */
  def update(itemsPerSecond: Long, iopsConsumed: Double): Unit = {
    // A zero sample keeps the previous target and avoids dividing by zero IOs.
    if (itemsPerSecond == 0 || iopsConsumed == 0) {
      return
    }
    // Measured ratio replaces the 1 KB estimate, e.g. 200 items over 400 IOs gives 0.5.
    val itemsPerIO = itemsPerSecond / iopsConsumed
    targetItemsPerSecond = IopsController.calculateTargetItemsPerSecond(targetIops, itemsPerIO)
    log.debug(s"Updated targetItemsPerSecond: $targetItemsPerSecond, itemsPerSecond: $itemsPerSecond, iopsConsumed: $iopsConsumed")
  }

  def getTargetItemsPerSecond(): Int = {
    targetItemsPerSecond
  }

  def getTargetIops: Long = {
    targetIops
  }
}
