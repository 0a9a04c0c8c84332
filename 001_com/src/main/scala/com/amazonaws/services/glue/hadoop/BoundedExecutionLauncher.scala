/*
 * Runs up to two rounds of BoundedExecution that share one Bound, so the second round gets only
 * what the first round left. The first round reads partitionsWithFileIterator1 within the given
 * job run range. If the bound is not locked and that range does not already end at timeNow, the
 * range is moved forward and a second round reads partitionsWithFileIterator2. File lists from
 * both rounds are merged per partition, and the checkpoint fields are copied from the last round
 * that ran. Call execute before reading includeList, any new* field or
 * getNewPartitionWithFileStatus.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicFramePartition
import com.amazonaws.services.glue.util.Logging
import org.apache.hadoop.fs.FileStatus

import java.time.Instant

private [glue] class BoundedExecutionLauncher(
                                partitionsWithFileIterator1: Seq[PartitionsWithFilesIterator],
                                partitionsWithFileIterator2: Seq[PartitionsWithFilesIterator],
                                boundedFiles: Long,
                                boundedSize: Long,
                                elementsInInconsistencyRange: Set[String],
                                maxBand: Long,
                                maxFilesInBand: Long,
                                lastJobRunRange: JobRunRange,
                                timeNow: Instant,
                                latestPartitionTimeStamp: Long,
                                latestPartitions: Set[String],
                                incompletePartition: DynamicFramePartition,
                                currLatestProcessedPartitionTs: Long,
                                currLatestProcessedPartitions: Set[String],
                                lastProcessedTsInIncompletePartition: Long,
                                lastProcessedFilesInIncompletePartition: Set[String],
                              ) extends Logging {

  var lowInconsistencyRangeBegin: Instant = _
  var lowInconsistencyRangeEnd: Instant = _
  var highInconsistencyRangeBegin: Instant = _
  var highInconsistencyRangeEnd: Instant = _
  // After the first round this is replaced by that execution's curBound, and the second round
  // receives that value.
  var currBound = new Bound(boundedFiles, boundedSize)
  var currJobRunRange = lastJobRunRange
  // This field and the new* fields below stay unset until execute copies them from the last
  // BoundedExecution.
  var includeList: Set[String] = _
  var currBe: BoundedExecution = _
  // Collects files from both rounds, keyed by partition, and starts empty for each launcher.
  var newPartitionsWithFileStatuses: Map[DynamicFramePartition, List[FileStatus]] = Map()
  var newIncompletePartition: String = _
  var newLastProcessedTsInIncompletePartition: Long = _
  var newFilesInIncompletePartition: Set[String] = _
  var newLatestPartitionEpoch: Long = _
  var newLatestPartitions: Set[String] = _
  var newLatestProcessedPartitionTs: Long = _
  var newLatestProcessedPartitions: Set[String] = _

  // The low band runs from lowInconsistencyRangeBegin to jobRunRangeBegin, and the high band runs
  // from highInconsistencyRangeBegin to jobRunRangeEnd.
  def setInconsistencyRange(jobRunRange: JobRunRange): Unit = {
    // each execution handles one job run range
    lowInconsistencyRangeBegin = jobRunRange.lowInconsistencyRangeBegin
    lowInconsistencyRangeEnd = jobRunRange.jobRunRangeBegin
    highInconsistencyRangeEnd = jobRunRange.jobRunRangeEnd
    highInconsistencyRangeBegin = jobRunRange.highInconsistencyRangeBegin
  }

  // Moves the range forward: the old high band becomes the new low band and timeNow becomes the
  // end. The new high band starts maxBand millis before timeNow, but never earlier than the old
  // high band start. E.g. high begin 10:00, end 10:05, now 10:20 and maxBand 5 min give (10:00,
  // 10:05, 10:15, 10:20); with a 30 min maxBand the third value stays 10:00.
  def updateJobRunRange(): JobRunRange = {
    val newHighInconsistencyRangeBegin = if (timeNow.minusMillis(maxBand).isBefore(highInconsistencyRangeBegin)) {
      highInconsistencyRangeBegin
    }
    else {
      timeNow.minusMillis(maxBand)
    }
    JobRunRange(highInconsistencyRangeBegin, highInconsistencyRangeEnd, newHighInconsistencyRangeBegin, timeNow)
  }

  def execute(): Unit = {
    setInconsistencyRange(this.currJobRunRange)
    val be = new BoundedExecution(
      partitionsWithFileIterator1,
      currBound,
      maxFilesInBand,
      lowInconsistencyRangeBegin,
      lowInconsistencyRangeEnd,
      elementsInInconsistencyRange,
      highInconsistencyRangeBegin,
      highInconsistencyRangeEnd,
      latestPartitionTimeStamp,
      latestPartitions,
      incompletePartition,
      currLatestProcessedPartitionTs,
      currLatestProcessedPartitions,
      lastProcessedTsInIncompletePartition,
      lastProcessedFilesInIncompletePartition,
    )
    be.execute()
    updateNewPartitionWithFileStatus(be.newPartitionsWithFileStatuses)
    currBe = be
    currBound = be.curBound
    // From here on FilesMetrics ignores addUnprocessedFile and removeUnprocessedFile, so the
    // unprocessed totals keep what was recorded so far, while processed counts still change.
    FilesMetrics.locked = true
    if (!currBound.isLocked() && (currJobRunRange.jobRunRangeEnd != timeNow)) {
      /*
      re-bounded execution threshold if
          1. not consume up by this round of bounded execution
          2. has not reach the current ending time
       */
      val nextJobRanRange = updateJobRunRange()
      log.info(s"Update the job run range: ${nextJobRanRange.toString}")
      currJobRunRange = nextJobRanRange
      setInconsistencyRange(currJobRunRange)
      // execution
      val rerunBe = new BoundedExecution(
        partitionsWithFileIterator2,
        currBound, // bound after first round
        be.filesInBand, // updated maxFilesInBand
        lowInconsistencyRangeBegin,
        lowInconsistencyRangeEnd,
        be.getIncludeList(),
        highInconsistencyRangeBegin,
        highInconsistencyRangeEnd,
        be.newLatestPartitionEpoch,
        be.newLatestPartitions.toSet,
        null,
        0,
        Set(),
        lastProcessedTsInIncompletePartition,
        Set(),
      )
      rerunBe.execute()
      updateNewPartitionWithFileStatus(rerunBe.newPartitionsWithFileStatuses)
      currBe = rerunBe
    }

    // Results come from the second round when it ran, and from the first round otherwise.
    includeList = currBe.getIncludeList()
    newIncompletePartition = currBe.newIncompletePartition
    newLastProcessedTsInIncompletePartition = currBe.newLastProcessedTsInIncompletePartition
    newFilesInIncompletePartition = currBe.newFilesInIncompletePartition.toSet
    newLatestPartitionEpoch = currBe.newLatestPartitionEpoch
    newLatestPartitions = currBe.newLatestPartitions.toSet
    newLatestProcessedPartitionTs = currBe.newLatestProcessedPartitionTs
    newLatestProcessedPartitions = currBe.newLatestProcessedPartitions.toSet
  }

  // When a partition is already stored, the incoming files go in front of the stored list; e.g.
  // stored [a] plus incoming [b] gives [b, a].
  def updateNewPartitionWithFileStatus( inputPartitionsWithFileStatus: List[(DynamicFramePartition, List[FileStatus])] ): Unit = {
    inputPartitionsWithFileStatus.foreach {
      partition =>
        if (newPartitionsWithFileStatuses.contains(partition._1)) {
          val newList = partition._2 ::: newPartitionsWithFileStatuses.getOrElse(partition._1, Nil)
          newPartitionsWithFileStatuses = newPartitionsWithFileStatuses.updated(partition._1, newList)
        }
        else {
          newPartitionsWithFileStatuses = newPartitionsWithFileStatuses.updated(partition._1, partition._2)
        }
    }
  }

  def getNewPartitionWithFileStatus(): List[(DynamicFramePartition, List[FileStatus])] = {
    newPartitionsWithFileStatuses.toList
  }

  // Returns the width of the high band in millis; a high begin of 10:15 and an end of 10:20 give
  // 300000.
  def getCurrBand(): Long = {
    currJobRunRange.jobRunRangeEnd.toEpochMilli - currJobRunRange.highInconsistencyRangeBegin.toEpochMilli
  }
}
