/*
 * Picks, for one job run, which partitions and which of their files to read under a bound, and
 * records the bookmark state for the next run. execute classifies the input partitions with
 * applyJobRangeFilter. It resumes the carried-over incomplete partition first, then takes the rest
 * oldest creation time first. For each partition, processPartition admits files oldest first,
 * depending on where their modification time falls among the low and high inconsistency windows,
 * until the bound stops it. Results go into the shared new* vars through updateCompletedInfo or
 * updateIncompleteInfo, and the getters expose them once execute has run.
 */
package com.amazonaws.services.glue.hadoop

import java.time.Instant

import com.amazonaws.services.glue.DynamicFramePartition
import com.amazonaws.services.glue.util.Logging
import org.apache.hadoop.fs.FileStatus

import scala.collection.mutable
import scala.util.{Failure, Success, Try}

/**
 * The constructor arguments are the prior run's bookmark and the four window edges, and none of
 * them is changed. Several new* vars start as copies of the matching inputs and hold every result.
 */
private[glue] class BoundedExecution(
    partitionsWithFileIterator: Seq[PartitionsWithFilesIterator],
    bound: Bound,
    maxFilesInBand: Long,
    lowTimeStampRangeBegin: Instant,
    lowTimeStampRangeEnd: Instant,
    elementsInInconsistencyRange: Set[String],
    highTimeStampRangeBegin: Instant,
    highTimeStampRangeEnd: Instant,
    currLatestPartitionEpoch: Long,
    currLatestPartitions: Set[String],
    incompletePartition: DynamicFramePartition,
    currLatestProcessedPartitionTs: Long,
    currLatestProcessedPartitions: Set[String],
    lastProcessedTsInIncompletePartition: Long,
    lastProcessedFilesInIncompletePartition: Set[String]
) extends Logging {

  /**
   * Set once the carried-over incomplete partition has been processed, so the heap loop and the
   * final drain skip it instead of reading it twice.
   */
  var processCurrIncompletePartition: Boolean = false
  var newIncompletePartition: String = ""
  var newLastProcessedTsInIncompletePartition: Long = Instant.EPOCH.toEpochMilli
  var newFilesInIncompletePartition: List[String] = List()
  var newLatestPartitionEpoch: Long = currLatestPartitionEpoch
  var newLatestPartitions: List[String] = currLatestPartitions.toList
  var newLatestProcessedPartitions: List[String] = currLatestProcessedPartitions.toList
  var newLatestProcessedPartitionTs: Long = currLatestProcessedPartitionTs

  val incompletePartitionFileStatusFilter = new IncompletePartitionFileStatusFilter(
    lastProcessedTsInIncompletePartition,
    lastProcessedFilesInIncompletePartition
  )

  /**
   * Assigned in applyJobRangeFilter when an input partition has the same path as
   * incompletePartition; otherwise it stays null, and each use checks for null first.
   */
  var curIncompletePartitionWithFileStatus: PartitionsWithFilesIterator = _
  /**
   * Scala's PriorityQueue dequeues the largest element, so the comparator is reversed to give the
   * smallest creationTimeEpoch first; epochs 5, 2, 9 come out as 2, 5, 9.
   */
  val partitionsMinHeap = mutable.PriorityQueue[PartitionsWithFilesIterator]()(
    (x, y) => y.partition.creationTimeEpoch.compareTo(x.partition.creationTimeEpoch))

  /**
   * Budget for files taken from the high window; addIncludeList lowers it by one per file, and at
   * zero further high-window files are dequeued but dropped.
   */
  var filesInBand: Long = maxFilesInBand
  var newPartitionsWithFileStatuses: List[(DynamicFramePartition, List[FileStatus])] = List()
  var curBound: Bound = bound
  /**
   * Holds FsHash and FsHashDeprecated strings, and a file listed in either form is refused in the
   * low and high windows.
   */
  var newExcludeList: Set[String] = elementsInInconsistencyRange
  var newIncludeList: Set[String] = Set()

  /**
   * Exceptions inside the Try are rethrown as an Error built from the exception's string;
   * applyJobRangeFilter runs before the Try, so its exceptions propagate unchanged.
   */
  def execute(): Unit = {
    val partitionsWithFileStatusesInJobRange = applyJobRangeFilter()
    partitionsWithFileStatusesInJobRange.foreach(partitionsMinHeap.enqueue(_))

    Try {
      // Process Incomplete partition
      if (!processCurrIncompletePartition && !curBound.isLocked() && curIncompletePartitionWithFileStatus != null) {
        processCurrIncompletePartition = true
        val (p, fileStatuses) = curIncompletePartitionWithFileStatus.toPartitionWithFileStatus
        log.info(s"Bounded Execution - process current Incomplete partition ${p.path}")
        val processed = processPartition(p, fileStatuses, isIncompletePartition = true)
        if (!processed._2.isEmpty) {
          log.info(s"Bounded Execution - Incomplete partition finished, Add partition " +
            s"${p.path} with ${processed._2.size} files")
          newPartitionsWithFileStatuses = processed :: newPartitionsWithFileStatuses
        } else {
          log.info(s"Bounded Execution - partition ${p} has no files after bounded execution")
        }
      }

      while(!partitionsMinHeap.isEmpty && !bound.isLocked()) {
        val curPartitionWithFileStatusIterator = partitionsMinHeap.dequeue()
        // Skip processing if this partition is Incomplete Partition and we have already processed it
        if (!(processCurrIncompletePartition && curIncompletePartitionWithFileStatus != null &&
          isSamePartition(curPartitionWithFileStatusIterator.partition, curIncompletePartitionWithFileStatus.partition))) {
          val (p, fileStatuses) = curPartitionWithFileStatusIterator.toPartitionWithFileStatus
          val processed = processPartition(p, fileStatuses)
          if (!processed._2.isEmpty) {
            log.info(s"Bounded Execution - Add partition ${p.path} with ${processed._2.size} files")
            newPartitionsWithFileStatuses = processed :: newPartitionsWithFileStatuses
          } else {
            log.info(s"Bounded Execution - partition ${p.path} has no files after bounded execution")
          }
        } else {
          log.info(s"Bounded Execution - already processed the Incomplete partition ${curIncompletePartitionWithFileStatus.partition.path}")
        }
      }
      // Partitions left when the bound locks are still run through toPartitionWithFileStatus in
      // parallel, with results discarded; the already processed incomplete partition is left out.
      partitionsMinHeap.par.foreach{
        case remaining
          if !(processCurrIncompletePartition && curIncompletePartitionWithFileStatus != null &&
            isSamePartition(remaining.partition, curIncompletePartitionWithFileStatus.partition)) =>
          remaining.toPartitionWithFileStatus
        case _ =>
      }
      partitionsMinHeap.clear()
    } match {
      case Failure(ex) => throw new Error(s"Bounded Execution throws error $ex")
      case Success(_) =>
    }
  }

  /**
   * Buffers the partition's files, oldest first, while the bound allows it, and records the
   * partition as completed when all files were taken or as incomplete when only part of them were.
   */
  private def processPartition(p: DynamicFramePartition,
                               fileStatuses: List[FileStatus],
                               isIncompletePartition: Boolean = false
                              ): (DynamicFramePartition, List[FileStatus]) = {
    log.info(s"Bounded Execution - process current partition ${p.path}")
    var newFileStatuses: List[FileStatus] = List()
    // Reversed comparator again: the oldest modification time is dequeued first, so the bound
    // fills with the oldest files.
    val filesMinHeap = mutable.PriorityQueue[FileStatus]()(
      (x, y) => y.getModificationTime.compareTo(x.getModificationTime))
    var filteredFileStatuses: List[FileStatus] = fileStatuses
    if (isIncompletePartition) {
      filteredFileStatuses = fileStatuses.filter(incompletePartitionFileStatusFilter.filter)
    }
    filteredFileStatuses.foreach(filesMinHeap.enqueue(_))

    // A dequeued file counts as consumed even when the window checks refuse it. Take lowBegin 100,
    // lowEnd 200, highBegin 300 and highEnd 400. A file at 50 or 250 is always taken, and one at
    // 150 only if it is not excluded. One at 350 also needs filesInBand > 0, and one at 450
    // matches no branch and is dropped.
    while(!filesMinHeap.isEmpty && bound.canBufferFile(filesMinHeap.head)) {
      val f = filesMinHeap.dequeue()
      val fModificationTime = Instant.ofEpochMilli(f.getModificationTime)
      val newHash = FsHash(f)
      val oldHash = FsHashDeprecated(f)
      // For files within the high inconsistency window
      if (isInHigherInconsistencyRange(fModificationTime)) {
        if (filesInBand > 0 && !(newExcludeList.contains(newHash) || newExcludeList.contains(oldHash))) {
          newFileStatuses = f :: newFileStatuses
          addIncludeList(f)
          curBound.updateBound(f)
        }
      } // For files between the low and high inconsistency windows, or not after the low range begin
      else if (isInConsistencyRange(fModificationTime)) {
        newFileStatuses = f :: newFileStatuses
        curBound.updateBound(f)
      } // For files within the low inconsistency window
      else if (isInLowerInconsistencyRange(fModificationTime)) {
        if (!newExcludeList.contains(newHash) && !newExcludeList.contains(oldHash)) {
          newFileStatuses = f :: newFileStatuses
          curBound.updateBound(f)
        }
      }
    }
    // all files are processed, set it as completed
    if (filesMinHeap.isEmpty) {
      log.info(s"Bounded Execution - all files are processed. Mark partition ${p.path} as completed")
      updateCompletedInfo(p, fileStatuses)
    }
    // files are partly processed, mark it as incomplete
    else if (filesMinHeap.size < filteredFileStatuses.size) {
      log.info(s"Bounded Execution - files are partly processed. Mark partition ${p.path} as Incomplete")
      updateIncompleteInfo(p, newFileStatuses)
    }
    (p, newFileStatuses)
  }

  /**
   * Each partition meets the cases in order, so a path match with the incomplete partition wins
   * over the old and new partition checks.
   */
  def applyJobRangeFilter(): Seq[PartitionsWithFilesIterator] = {
    val newPartitionFilter = new NewPartitionFilter(newLatestPartitionEpoch, newLatestPartitions.toSet)
    val unprocessedPartitionFilter = new UnprocessedPartitionFilter(newLatestProcessedPartitionTs, newLatestProcessedPartitions.toSet)
    val jobRunRangeFileStatusFilter = new InRangeTimestampFilter(lowTimeStampRangeBegin.toEpochMilli, highTimeStampRangeEnd.toEpochMilli)

    // Runs in parallel, with the first case assigning curIncompletePartitionWithFileStatus as a
    // side effect; None results vanish in the flatten.
    partitionsWithFileIterator.par.flatMap {
      case PartitionsWithFilesIterator(p, iter, filters) if isSamePartition(p, incompletePartition) =>
        curIncompletePartitionWithFileStatus = PartitionsWithFilesIterator(p, iter, jobRunRangeFileStatusFilter.filterUpper _ :: filters)
        Some(curIncompletePartitionWithFileStatus)
      // When the creation time, newLatestPartitionEpoch and the newLatestPartitions size are all
      // zero, this guard fails, so such a partition falls through to the new-partition case. A new
      // partition keeps only its own filters, with no range filter added.
      case PartitionsWithFilesIterator(p, iter, filters) if !newPartitionFilter.apply(p) &&
        (p.creationTimeEpoch != 0 || !newLatestPartitions.isEmpty || newLatestPartitionEpoch != 0) =>
        if (unprocessedPartitionFilter.apply(p)) {
          log.info(s"Bounded Execution - found unprocessed partition ${p.path}")
          Some(PartitionsWithFilesIterator(p, iter, jobRunRangeFileStatusFilter.filter _ :: filters))
        } else {
          // Drains the partition's files through the completed partition filter; the partition itself is dropped
          log.info(s"Bounded Execution - found completed partition ${p.path}")
          val completedPartitionProcessedFileFilter = new CompletedPartitionProcessedFileCalculator(
            lowTimeStampRangeBegin.toEpochMilli, highTimeStampRangeEnd.toEpochMilli, newExcludeList.toSet)
          PartitionsWithFilesIterator(p, iter,
            completedPartitionProcessedFileFilter.filter _ :: filters).toPartitionWithFileStatus
          None
        }
      case PartitionsWithFilesIterator(p, iter, filters) =>
        log.info(s"Bounded Execution - found new partition ${p.path}")
        Some(PartitionsWithFilesIterator(p, iter, filters))
    }.seq
  }

  /**
   * Records the bookmark for a partly read partition: its path, the highest modification time
   * among the files taken, and the hashes of files at exactly that time.
   */
  private def updateIncompleteInfo(newIncompletePartition: DynamicFramePartition, newFileStatuses: List[FileStatus]): Unit = {
    setNewIncompletePartition(newIncompletePartition.path)
    // When the same partition stays incomplete, the prior timestamp and files are the starting
    // point, so earlier files at an unchanged timestamp stay listed.
    if (curIncompletePartitionWithFileStatus != null &&
      isSamePartition(newIncompletePartition, curIncompletePartitionWithFileStatus.partition)) {
      newLastProcessedTsInIncompletePartition = lastProcessedTsInIncompletePartition
      newFilesInIncompletePartition = lastProcessedFilesInIncompletePartition.toList
    }

    // A newer partition creation time resets the latest processed partitions
    if (newIncompletePartition.creationTimeEpoch > newLatestProcessedPartitionTs) {
      newLatestProcessedPartitionTs = newIncompletePartition.creationTimeEpoch
      newLatestProcessedPartitions = List()
    }

    if (newFileStatuses.isEmpty) {
      newLastProcessedTsInIncompletePartition = lowTimeStampRangeBegin.toEpochMilli
    } else {
      // Keeps a running maximum, where a later time clears the list and an equal time adds both
      // hashes. Starting from 450, files at 500, 500 and 400 leave 500 and four hash strings. With
      // no files, the time falls back to the low range begin.
      newFileStatuses.foreach { status =>
        val fModificationTime = status.getModificationTime
        if (newLastProcessedTsInIncompletePartition < fModificationTime) {
          setNewLastProcessedTsInIncompletePartition(fModificationTime)
          resetNewFilesInIncompletePartition()
        }
        if (fModificationTime == newLastProcessedTsInIncompletePartition && newLastProcessedTsInIncompletePartition != Instant.EPOCH.toEpochMilli) {
          addNewFilesInIncompletePartition(status)
        }
      }
      log.info(s"Bounded Execution: Last processed file timestamp: %s in partition %s".format(newLastProcessedTsInIncompletePartition, newIncompletePartition))
    }
  }

  private def updateCompletedInfo(newCompletedPartition: DynamicFramePartition, fileStatus: List[FileStatus]): Unit = {
    setNewLatestPartitions(newCompletedPartition)
    resetIncompletePartition()
    setNewLatestProcessedPartitions(newCompletedPartition)
    removeFilesFromExcludeList(fileStatus)
  }

  private def isInLowerInconsistencyRange(time: Instant) = {
    time.isAfter(lowTimeStampRangeBegin) && !time.isAfter(lowTimeStampRangeEnd)
  }

  /**
   * && binds tighter than ||, so this means (lowEnd, highBegin] or anything at or before lowBegin.
   */
  private def isInConsistencyRange(time: Instant) = {
    time.isAfter(lowTimeStampRangeEnd) && !time.isAfter(highTimeStampRangeBegin) || !time.isAfter(lowTimeStampRangeBegin)
  }

  private def isInHigherInconsistencyRange(time: Instant) = {
    time.isAfter(highTimeStampRangeBegin) && !time.isAfter(highTimeStampRangeEnd)
  }

  private def isSamePartition(p1: DynamicFramePartition, p2: DynamicFramePartition) = {
    if (p1 != null && p2 != null) {
      p1.path.equals(p2.path)
    } else {
      false
    }
  }

  def addIncludeList(f: FileStatus): Unit = {
    newIncludeList = newIncludeList + FsHash(f) + FsHashDeprecated(f)
    filesInBand = filesInBand - 1
  }

  def addExcludeList(f: FileStatus): Unit = {
    newExcludeList = newExcludeList + FsHash(f) + FsHashDeprecated(f)
  }

  def getIncludeList(): Set[String] = {
    newExcludeList ++ newIncludeList
  }

  /**
   * The comparison is strict, so a file at exactly lowEnd keeps its entries; both hash forms of
   * the other files are removed.
   */
  def removeFilesFromExcludeList(fileStatus: List[FileStatus]): Unit = {
    log.info(s"Bounded Execution - removeFilesFromExcludeList starts.")
    val filesInLowConsistencyRange = fileStatus.par.filter{
      f => f.getModificationTime < lowTimeStampRangeEnd.toEpochMilli &&
        f.getModificationTime < highTimeStampRangeBegin.toEpochMilli
    }.flatMap(f => List(FsHash(f), FsHashDeprecated(f))).toSet
    newExcludeList = newExcludeList -- filesInLowConsistencyRange
    log.info(s"Bounded Execution - removeFilesFromExcludeList finished.")
  }

  def setNewIncompletePartition(incompletePartitionPath: String): Unit = {
    newIncompletePartition = incompletePartitionPath
  }

  def getNewLastProcessedTsInIncompletePartition(): Long = {
    newLastProcessedTsInIncompletePartition
  }

  def setNewLastProcessedTsInIncompletePartition(timestamp: Long): Unit = {
    newLastProcessedTsInIncompletePartition = timestamp
  }

  def getNewFilesInIncompletePartition(): List[String] = {
    newFilesInIncompletePartition
  }

  def addNewFilesInIncompletePartition(f: FileStatus): Unit = {
    newFilesInIncompletePartition = FsHash(f) :: FsHashDeprecated(f) :: newFilesInIncompletePartition
  }

  def resetNewFilesInIncompletePartition(): Unit = {
    newFilesInIncompletePartition = List()
  }

  def getNewLatestPartitionEpoch(): Long = {
    newLatestPartitionEpoch
  }

  def setNewLatestPartitionEpoch(epoch: Long): Unit = {
    newLatestPartitionEpoch = epoch
  }

  def getNewLatestPartitions(): List[String] = {
    newLatestPartitions
  }

  def addNewLatestPartitions(path: String): Unit = {
    newLatestPartitions = path :: newLatestPartitions
  }

  def resetNewLatestPartitions(): Unit = {
    newLatestPartitions = List()
  }

  /**
   * The timestamp goes to 0, the same value as Instant.EPOCH in milliseconds that the check in
   * updateIncompleteInfo compares against.
   */
  def resetIncompletePartition(): Unit = {
    setNewIncompletePartition("")
    setNewLastProcessedTsInIncompletePartition(0)
    resetNewFilesInIncompletePartition()
  }

  def getNewPartitionWithFileStatuses(): List[(DynamicFramePartition, List[FileStatus])] = {
    newPartitionsWithFileStatuses
  }

  /**
   * Keeps the latest creation time with all partitions tied at it. From 100 and [a], b at 100
   * gives [b, a]. Then c at 200 gives 200 and [c], and d at 50 changes nothing.
   */
  def setNewLatestProcessedPartitions(partition: DynamicFramePartition): Unit = {
    if (partition.creationTimeEpoch > newLatestProcessedPartitionTs) {
      newLatestProcessedPartitionTs = partition.creationTimeEpoch
      newLatestProcessedPartitions = List()
    }

    if (partition.creationTimeEpoch == newLatestProcessedPartitionTs) {
      newLatestProcessedPartitions = partition.path :: newLatestProcessedPartitions
    }
  }

  def setNewLatestPartitions(newCompletedPartition: DynamicFramePartition): Unit = {
    if (newLatestPartitionEpoch < newCompletedPartition.creationTimeEpoch) {
      resetNewLatestPartitions()
      setNewLatestPartitionEpoch(newCompletedPartition.creationTimeEpoch)
    }
    if (newLatestPartitionEpoch == newCompletedPartition.creationTimeEpoch) {
      addNewLatestPartitions(newCompletedPartition.path)
    }
  }
}
