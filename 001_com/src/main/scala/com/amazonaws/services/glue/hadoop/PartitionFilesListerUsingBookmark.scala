/*
 * Lists the files of each partition and cuts them down to the ones the current run should process,
 * using the job bookmark saved by the previous run. partitions reads the previous state, works out
 * a time window and three partition filters, and then either lists with a plain timestamp filter
 * (bookmarks off) or computes the next state. That state comes from getNextBookmark, or from the
 * one already stored, and the listing is filtered a second time against it by one of three apply
 * methods. getNextBookmark has two paths: bounded execution, which hands the listings to a
 * BoundedExecutionLauncher, and a heap-based path that keeps the oldest files in the window. Both
 * paths write the new state through JobBookmark.update, and each apply method persists its final
 * file list under the same key.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicFramePartition
import com.amazonaws.services.glue.DynamicFramePartitionSpec
import com.amazonaws.services.glue.listener.{GlueListenerManager, TelemetryCounterEvent, TelemetryCounterEvents}
import com.amazonaws.services.glue.util.{FileListPersistence, FileSystemConfiguration, GlueDataplanePrometheusMetricManager, HadoopDataSourceJobBookmark, HadoopDataSourceJobBookmarkState, Job, JobBookmark, Logging}
import org.apache.hadoop.fs.FileStatus
import org.apache.hadoop.fs.Path

import java.io.FileNotFoundException
import java.time.Instant
import scala.collection.mutable
import scala.util.Failure
import scala.util.Success
import scala.util.Try

/**
 * 15 * 60 * 1000 gives 900000 milliseconds for the band constant. The class itself reads its band
 * width and file cap from the maxBand and maxFiles constructor parameters.
 */
private[glue] object PartitionFilesListerUsingBookmark {
  val MAX_BAND_MILLIS = 15 * 60 * 1000L
  val MAX_FILES_IN_BAND = 1000
}

/* This class lists files in the partitions and filters out files using Job Bookmarks.
 *
 * The bookmark keeps the hashes of files in the inconsistency range, the latest
 * partitions and, for bounded execution, the upper bound, the band and the state of
 * the incomplete partition. Files are filtered first when the partitions are listed
 * and again against the bookmark of the current run. */
private[glue] class PartitionFilesListerUsingBookmark(
    key: String,
    maxBand: Long,
    maxFiles: Int,
    partitionSpec: DynamicFramePartitionSpec,
    fsConf: FileSystemConfiguration,
    partitionFilter: DynamicFramePartition => Boolean,
    pathFilter: Path => Boolean,
    excludeStorageClasses: Set[String] = Set(),
    enableCommonS3Prefix: Option[Boolean],
    boundedFiles: Long = 0,
    boundedSize: Long = 0)
  extends DefaultPartitionFilesLister(
      partitionSpec,
      fsConf,
      partitionFilter,
      pathFilter,
      excludeStorageClasses,
      enableCommonS3Prefix) with Logging {

  /**
   * Captured once when the lister is built, so every comparison in one instance uses the same
   * instant. It is the window's upper bound in non-bounded runs and is recorded as
   * CURR_RUN_START_TIME.
   */
  private val timeNow: Instant = Instant.now()
  /**
   * Bounded execution is on as soon as either limit is positive. The zero defaults leave it off.
   */
  private def isBoundedExecutionEnabled(): Boolean = boundedFiles > 0 || boundedSize > 0

  /**
   * Second pass for runs where neither this nor the previous run was bounded. Each partition's
   * iterator is drained through a counting filter and the results are persisted under key. New
   * partitions are checked only against the upper bound, and every other partition against the
   * full bookmark.
   */
  private def applyBookmarkFilter(
      bookmarkFilter: FileSystemBookmarkFilter,
      newPartitionFilter: NewPartitionFilter,
      partitionsWithFileStatuses: Seq[(DynamicFramePartition, Iterator[FileStatus])]):
      Seq[(DynamicFramePartition, List[FileStatus])] = {
    log.info(s"Final job bookmarks filter ${bookmarkFilter}.")
    val evaluatedPartitionsWithFileStatuses = partitionsWithFileStatuses.map {
      case (p, fileStatuses) =>
        val path = p.path
        val hdfsPath = new Path(path)
        val fs = hdfsPath.getFileSystem(conf)
        // The Try also covers draining the iterator, so a FileNotFoundException raised while the
        // files are read lazily is caught as well.
        val filteredStatuses = Try {
          // When the partition path is a single file rather than a directory, that file is
          // returned as it is and is never passed through the bookmark filter.
          if (!fs.isDirectory(hdfsPath)) {
            List(fs.getFileStatus(hdfsPath))
          } else {
            val filterIterator =
              if (newPartitionFilter(p)) {
                // New partitions only get the upper bound filter
                new CountingFilterIterator(fileStatuses, bookmarkFilter.filterUpper)
              } else {
                // Full bookmark filter
                new CountingFilterIterator(fileStatuses, bookmarkFilter.filter)
              }
            // Materialising the list consumes the iterator, so the pass percentage and total count
            // logged next are only complete after this line.
            val filteredList = filterIterator.toList
            log.info("After final job bookmarks filter, processing " +
              "%.2f".format(filterIterator.getPassPercentage * 100) +
              "% of " + filterIterator.getTotalCount + " files in partition " +
              p.toString() + ".")
            filteredList
          }
        } match {
          // Handle a race condition where a file or a directory is removed after the initial
          // listing.
          case Failure(ex: FileNotFoundException) => log.warn(ex.getMessage); List()
          // Only a missing file or directory is tolerated; any other failure aborts the whole
          // listing.
          case Failure(ex) => throw ex
          case Success(filteredList) => filteredList
        }
        (p, filteredStatuses)
    }

    // Persist current list of files
    FileListPersistence.write(key, evaluatedPartitionsWithFileStatuses)
    evaluatedPartitionsWithFileStatuses
  }

  /**
   * Second pass used when the previous run was bounded but this one is not. Each partition gets
   * one of four filters, depending on whether it was the incomplete partition, a new partition, a
   * partition the last bounded run did not reach, or one it processed.
   */
  private def applyBookmarkFilterForPreviousBoundedExecution(
      bookmarkFilter: FileSystemBookmarkFilter,
      newPartitionFilter: NewPartitionFilter,
      incompletePartitionFilter: IncompletePartitionFilter,
      unprocessedPartitionFilter: UnprocessedPartitionFilter,
      partitionsWithFileStatuses: Seq[(DynamicFramePartition, Iterator[FileStatus])]):
      Seq[(DynamicFramePartition, List[FileStatus])] = {
    log.info(s"Final job bookmarks filter ${bookmarkFilter}.")
    val evaluatedPartitionsWithFileStatuses = partitionsWithFileStatuses.map {
      case (p, fileStatuses) =>
        val path = p.path
        val hdfsPath = new Path(path)
        val fs = hdfsPath.getFileSystem(conf)
        val filteredStatuses = Try {
          if (!fs.isDirectory(hdfsPath)) {
            List(fs.getFileStatus(hdfsPath))
          } else {
            val filterIterator =
              // The checks run in a fixed order, so a partition that matches both the incomplete
              // and the new-partition filter receives the incomplete-partition treatment.
              if (incompletePartitionFilter(p)) {
                // Apply custom filtering for files in partitions that were incomplete last run
                new CountingFilterIterator(fileStatuses, bookmarkFilter.filterFileInIncompletePartition)
              } else if (newPartitionFilter(p)) {
                // New partitions only get the upper bound filter
                new CountingFilterIterator(fileStatuses, bookmarkFilter.filterUpper)
              } else if (unprocessedPartitionFilter(p)) {
                // Full bookmark filter for partitions not processed in the last bounded run
                new CountingFilterIterator(fileStatuses, bookmarkFilter.filter)
              } else {
                // Partitions processed in the last run
                new CountingFilterIterator(fileStatuses, bookmarkFilter.filterFilesInProcessedPartition)
              }
            val filteredList = filterIterator.toList
            log.info("After final job bookmarks filter, processing " +
              "%.2f".format(filterIterator.getPassPercentage * 100) +
              "% of " + filterIterator.getTotalCount + " files in partition " +
              p.toString() + ".")
            filteredList
          }
        } match {
          // Handle a race condition where a file or a directory is removed after the initial
          // listing.
          case Failure(ex: FileNotFoundException) => log.warn(ex.getMessage); List()
          case Failure(ex) => throw ex
          case Success(filteredList) => filteredList
        }
        (p, filteredStatuses)
    }

    // Persist current list of files
    FileListPersistence.write(key, evaluatedPartitionsWithFileStatuses)
    evaluatedPartitionsWithFileStatuses
  }

  /**
   * Used when the updated state says this run is bounded. The launcher has already picked the
   * files, so each partition's iterator is materialised without any further filtering and then
   * persisted.
   */
  private def applyBoundedExecutionFilter(partitionsWithFileStatuses: Seq[(DynamicFramePartition, Iterator[FileStatus])]):
      Seq[(DynamicFramePartition, List[FileStatus])] = {
    val evaluatedPartitionsWithFileStatuses = partitionsWithFileStatuses.map {
      case (p, fileStatuses) =>
        val path = p.path
        val hdfsPath = new Path(path)
        val fs = hdfsPath.getFileSystem(conf)
        val filteredStatuses = Try {
          if (!fs.isDirectory(hdfsPath)) {
            List(fs.getFileStatus(hdfsPath))
          } else {
            // This is no filter step: the list holds exactly what getNewPartitionWithFileStatus
            // produced.
            fileStatuses.toList
          }
        } match {
          // Handle a race condition where a file or a directory is removed after the initial
          // listing.
          case Failure(ex: FileNotFoundException) => log.warn(ex.getMessage); List()
          case Failure(ex) => throw ex
          case Success(filteredList) => filteredList
        }
        (p, filteredStatuses)
    }

    // Persist current list of files
    FileListPersistence.write(key, evaluatedPartitionsWithFileStatuses)
    evaluatedPartitionsWithFileStatuses
  }

  /**
   * Reads the previous state, derives the windows, then either lists without writing a bookmark or
   * obtains the next state and filters the listing against it.
   */
  override def partitions: Seq[(DynamicFramePartition, List[FileStatus])] = {
    // Passed as an Option to every HadoopDataSourceJobBookmark getter below. It is empty when no
    // bookmark has been stored for this key yet.
    val previous = JobBookmark.get[HadoopDataSourceJobBookmarkState](key)
    val previousRangeTimeStampBegin =
      Instant.ofEpochMilli(HadoopDataSourceJobBookmark.getInconsistencyRangeBegin(previous))
    val wasBoundedExecutionEnabled =
      HadoopDataSourceJobBookmark.getWasBoundedExecutionEnabled(previous)
    // After a bounded run the stored upper bound is used. Otherwise the last processed timestamp
    // is used when it is non-zero, and timeNow otherwise.
    val previousUpperBoundTs =
      if (wasBoundedExecutionEnabled)
        Instant.ofEpochMilli(HadoopDataSourceJobBookmark.getUpperBound(previous))
      else if (HadoopDataSourceJobBookmark.getLastProcessedTimestamp(previous) != 0)
        Instant.ofEpochMilli(HadoopDataSourceJobBookmark.getLastProcessedTimestamp(previous))
      else
        timeNow
    val previousBand = HadoopDataSourceJobBookmark.getHighBand(previous)
    // The start of the previous run's high window. For example, an upper bound of 10:00:00 with a
    // stored band of 900000 ms gives 09:45:00.
    val previousHighInconsistencyRangeBegin = previousUpperBoundTs.minusMillis(previousBand)
    // With bounded execution, reuse the upper bound from the previous run.
    val currUpperBoundTs =
      // A bounded run keeps the previous upper bound, so consecutive bounded runs work through the
      // same window until it is drained.
      if (isBoundedExecutionEnabled) {
        previousUpperBoundTs
      } else timeNow
    // The stored band is reused only in bounded mode and only when it is non-zero; in every other
    // case maxBand applies.
    var curBand =
      if (isBoundedExecutionEnabled && previousBand != 0L) { previousBand } else { maxBand }
    // The later of upper bound minus band and the previous range start. With an upper bound of
    // 10:00, a band of 15 minutes and a previous start of 09:50, the result is 09:50, not 09:45.
    val nextMaxLowTimeStamp: Instant =
      if ((currUpperBoundTs.minusMillis(curBand).toEpochMilli) <
        previousRangeTimeStampBegin.toEpochMilli) previousRangeTimeStampBegin
      else { currUpperBoundTs.minusMillis(curBand) }
    val previousLastProcessedTs =
      Instant.ofEpochMilli(HadoopDataSourceJobBookmark.getLastProcessedTimestamp(previous))

    // The actual width of the window after clamping; in that example it is 10 minutes (600000 ms).
    // The bounded path later overwrites it with the launcher's band.
    var band: Long = currUpperBoundTs.toEpochMilli - nextMaxLowTimeStamp.toEpochMilli
    // File hashes remembered from the previous inconsistency range. In the non-bounded path,
    // listed files whose hash appears here are carried forward into the new include list.
    val excludeList = HadoopDataSourceJobBookmark.getInconsistencyRangeElements(previous)

    /********** Start BookMarkForNonInPlaceUpdate Logics **********/
    val _currLatestPartition =
      HadoopDataSourceJobBookmark.getLatestPartitionCreationEpochMillis(previous)
    val _currLatestPartitions =
      HadoopDataSourceJobBookmark.getLatestPartitions(previous)
    val _currIncompletePartition =
      HadoopDataSourceJobBookmark.getIncompletePartition(previous)
    val _currLastProcessedTsInIncompletePartition =
      HadoopDataSourceJobBookmark.getLastProcessedTimestampInIncompletePartition(previous)
    val _currLastProcessedFilesInIncompletePartition =
      HadoopDataSourceJobBookmark.getLastProcessedFilesInIncompletePartition(previous)
    val _currLatestProcessedPartitionTs =
      HadoopDataSourceJobBookmark.getLatestProcessedPartitionTs(previous)
    val _currLatestProcessedPartitions =
      HadoopDataSourceJobBookmark.getLatestProcessedPartitions(previous)

    // These three filters are built from the previous state only. The same instances classify
    // partitions in the initial listing and in the later second pass.
    val newPartitionFilter = NewPartitionFilter(
      _currLatestPartition,_currLatestPartitions)

    val incompletePartitionFilter = IncompletePartitionFilter(
      _currLatestProcessedPartitionTs, _currIncompletePartition)

    val unprocessedPartitionFilter = UnprocessedPartitionFilter(
      _currLatestProcessedPartitionTs, _currLatestProcessedPartitions)

    log.info(incompletePartitionFilter.toString)
    log.info(newPartitionFilter.toString)
    log.info(unprocessedPartitionFilter.toString)
    /********** End BookMarkForNonInPlaceUpdate Logics **********/

    // Partitions with file statuses selected by getNextBookmark
    var partitionWithFileStatusesAfterJobBookmark: Seq[(DynamicFramePartition, Iterator[FileStatus])] = Seq()
    // Previous range start, previous last processed time, the new low bound and the new upper
    // bound, handed to the launcher in bounded mode.
    val _currJobRunRange = JobRunRange(previousRangeTimeStampBegin,
      previousLastProcessedTs, nextMaxLowTimeStamp, currUpperBoundTs)
    log.info("last job run range: " + _currJobRunRange.toString)
    var currIncompletePartition: DynamicFramePartition = null;
    // A next state may already be recorded for this key. When it is, partitions reuses it instead
    // of computing a new one.
    val nextState = JobBookmark.getNext[HadoopDataSourceJobBookmarkState](key)

    // Lists all partitions in parallel and drops those whose path no longer exists. Incomplete and
    // new partitions keep every file, and all others keep only the files that pass
    // fileStatusFilter.
    def initialFiltering(fileStatusFilter: FileStatus => Boolean) = {
      Par.parSeq(_partitions()).flatMap {
        case (p, fileStatuses) =>
          val hdfsPath = new Path(p.path)
          val fs = hdfsPath.getFileSystem(conf)
          if (!fs.exists(hdfsPath)) {
            // Skip partitions whose path no longer exists.
            None
          } else if (incompletePartitionFilter(p)) {
            val retList = fileStatuses.toList
            // Remembered so that the bounded path can pass the incomplete partition to
            // BoundedExecutionLauncher.
            currIncompletePartition = p
            log.info(s"Found incomplete partition ${p}")
            Some(p, retList)
          } else if (newPartitionFilter(p)) {
            val retList = fileStatuses.toList
            log.info(s"Found new partition ${p} with ${retList.size} files")
            Some(p, retList)
          } else {
            // The counting wrapper records how many files were seen and how many passed, for the
            // log line below.
            val countingIter = new CountingFilterIterator(fileStatuses, fileStatusFilter)
            val retList = countingIter.toList
            log.info("After initial job bookmarks filter, processing " +
              "%.2f".format(countingIter.getPassPercentage * 100) +
              "% of " + countingIter.getTotalCount + " files in partition " +
              p.toString() + ".")
            Some(p, retList)
          }
      }.seq
    }

    // Like initialFiltering, but it keeps lazy iterators wrapped with per-kind filters instead of
    // lists. Incomplete, new and old partitions each get their own unprocessed-file calculator,
    // and old ones also get fileStatusFilter first.
    def initialFilteringForBoundedExecution(fileStatusFilter: FileStatus => Boolean) = {
      val newPartitionUnprocessedFilesFilter = new NewPartitionUnprocessedFileCalculator
      val completedPartitionUnprocessedFilesFilter = new UnprocessedPartitionUnprocessedFileCalculator(
        HadoopDataSourceJobBookmark.getInconsistencyRangeBegin(previous),
        HadoopDataSourceJobBookmark.getLastProcessedTimestamp(previous),
        excludeList)
      val incompletePartitionUnprocessedFilter = new IncompletePartitionUnprocessedFileCalculator(
        _currLastProcessedTsInIncompletePartition, _currLastProcessedFilesInIncompletePartition
      )
      Par.parSeq(_partitions()).flatMap {
        case (p, fileStatuses) =>
          val hdfsPath = new Path(p.path)
          val fs = hdfsPath.getFileSystem(conf)
          if (!fs.exists(hdfsPath)) {
            None
          } else if (incompletePartitionFilter(p)) {
            currIncompletePartition = p
            log.info(s"Found incomplete partition ${p}")
            Some(PartitionsWithFilesIterator(p, fileStatuses,
              List(incompletePartitionUnprocessedFilter.filter)))
          } else if (newPartitionFilter(p)) {
            log.info(s"Found new partition ${p}")
            Some(PartitionsWithFilesIterator(p, fileStatuses,
              List(newPartitionUnprocessedFilesFilter.filter)))
          } else {
            log.info(s"Found old partition ${p}.")
            // Old partitions have two filters in order: the range timestamp filter, then the
            // calculator built from the previous range start, the last processed time and the
            // exclude list.
            Some(PartitionsWithFilesIterator(p, fileStatuses,
              List(fileStatusFilter, completedPartitionUnprocessedFilesFilter.filter)))
          }
      }.seq
    }

    // Works out the next state and the files it selects, then saves that state with
    // JobBookmark.update. It returns both so that partitions can apply the second filter.
    def getNextBookmark: (HadoopDataSourceJobBookmarkState, Seq[
      (DynamicFramePartition, Iterator[FileStatus])]) = {
      // A Scala PriorityQueue dequeues its largest element, so with this ordering by modification
      // time the head is always the newest queued file.
      val maxHeap = mutable.PriorityQueue.empty[((String, String), Instant)](
        new Ordering[((String, String), Instant)]() {
          def compare(x: ((String, String), Instant), y: ((String, String), Instant)): Int = {
            x._2.compareTo(y._2)
          }
        })
      // Free slots left for files in the window; it starts at maxFiles and goes down as files are
      // queued or carried forward.
      var sz = maxFiles

      // Apply initial filter regardless, unless bookmark has never been set
      val fileStatusFilter =
        // An empty exclude set is passed here, so files from the previous inconsistency range are
        // not dropped by this filter. They still reach the loop below, which carries their hashes
        // forward.
        if (!previous.isEmpty) {
          val rangeTimestampFilter = new RangeTimestampFilter(
            HadoopDataSourceJobBookmark.getInconsistencyRangeBegin(previous),
            HadoopDataSourceJobBookmark.getLastProcessedTimestamp(previous),
            Set()
          )
          log.info(s"Initial job bookmarks filter: $rangeTimestampFilter")
          rangeTimestampFilter.filter _
        } else {
          (_: FileStatus) => true
        }

      var latestPartitionEpoch = _currLatestPartition
      var listNewPartitions: List[String] = List[String]()

      // Hashes of files from the previous inconsistency range that are seen again; each file adds
      // its current and its deprecated hash.
      var carryForward = List[String]()

      /********** Start BookMarkForNonInPlaceUpdate Logics **********/
      var includeList = ""
      var newIncompletePartition = ""
      var newLastProcessedTsInIncompletePartition = Instant.EPOCH.toEpochMilli
      var newFilesInIncompletePartition = List[String]()
      var curJobRunRange = null.asInstanceOf[JobRunRange]
      var newLatestProcessedPartitionTs = 0L
      var newLatestProcessedPartitions: Set[String] = Set()
      /********** End BookMarkForNonInPlaceUpdate Logics **********/
      var updated = null.asInstanceOf[HadoopDataSourceJobBookmarkState]

      // Bounded path: it raises a telemetry event and a feature counter, then leaves file
      // selection and every new state field to BoundedExecutionLauncher.
      if (isBoundedExecutionEnabled) {
        GlueListenerManager.sendEvent(
          new TelemetryCounterEvent(TelemetryCounterEvents.BoundedExecution))
        GlueDataplanePrometheusMetricManager.GlueContextFeatureUsageCounterHandler("boundedExecution")
        log.info(s"${TelemetryCounterEvents.BoundedExecution}, ${Job.runId}")
        // initialFilteringForBoundedExecution is called twice. Each call lists the partitions
        // again and yields fresh single-pass iterators, so the launcher receives two independent
        // traversals.
        val partitionsWithFileIterator1 =
          initialFilteringForBoundedExecution(fileStatusFilter)
        val partitionsWithFileIterator2 =
          initialFilteringForBoundedExecution(fileStatusFilter)
          val beLauncher = new BoundedExecutionLauncher(
            partitionsWithFileIterator1,
            partitionsWithFileIterator2,
            boundedFiles,
            boundedSize,
            excludeList,
            curBand,
            sz,
            _currJobRunRange,
            timeNow,
            latestPartitionEpoch,
            _currLatestPartitions,
            currIncompletePartition,
            _currLatestProcessedPartitionTs,
            _currLatestProcessedPartitions,
            _currLastProcessedTsInIncompletePartition,
            _currLastProcessedFilesInIncompletePartition
          )
          // execute must run first, because every field read below is a result it produces.
          beLauncher.execute
          includeList = beLauncher.includeList.mkString(",")
          newIncompletePartition = beLauncher.newIncompletePartition
          newLastProcessedTsInIncompletePartition = beLauncher.newLastProcessedTsInIncompletePartition
          newFilesInIncompletePartition = beLauncher.newFilesInIncompletePartition.toList
          latestPartitionEpoch = beLauncher.newLatestPartitionEpoch
          listNewPartitions = beLauncher.newLatestPartitions.toList
          curJobRunRange = beLauncher.currJobRunRange
          band = beLauncher.getCurrBand
          newLatestProcessedPartitions = beLauncher.newLatestProcessedPartitions
          newLatestProcessedPartitionTs = beLauncher.newLatestProcessedPartitionTs

          // The launcher returns materialised collections; they are turned back into iterators to
          // match the return type.
          partitionWithFileStatusesAfterJobBookmark = beLauncher.getNewPartitionWithFileStatus
            .map { case (p, fileStatuses) => (p, fileStatuses.iterator)}

          // Besides the include list and partition markers, the bounded state records the upper
          // bound and band, so the next run can tell it follows a bounded run and reuse them.
          updated = new HadoopDataSourceJobBookmarkState(
            Map(
              HadoopDataSourceJobBookmark.RUN -> JobBookmark.getRun().toString,
              HadoopDataSourceJobBookmark.INCONSISTENCY_RANGE_BEGIN
                -> curJobRunRange.lowInconsistencyRangeBegin.toString,
              HadoopDataSourceJobBookmark.CURR_RUN_START_TIME ->
                curJobRunRange.jobRunRangeBegin.toString,
              HadoopDataSourceJobBookmark.INCLUDE_LIST ->
                includeList,
              HadoopDataSourceJobBookmark.CURR_LATEST_PARTITION ->
                latestPartitionEpoch.toString,
              HadoopDataSourceJobBookmark.CURR_LATEST_PARTITIONS ->
                listNewPartitions.mkString(","),
              HadoopDataSourceJobBookmark.CURR_INCOMPLETE_PARTITION ->
                newIncompletePartition,
              HadoopDataSourceJobBookmark.CURR_LAST_PROCESSED_TIMESTAMP_IN_INCOMPLETE_PARTITION ->
                newLastProcessedTsInIncompletePartition.toString,
              HadoopDataSourceJobBookmark.CURR_PROCESSED_FILES_IN_INCOMPLETE_PARTITION
                -> newFilesInIncompletePartition.mkString(","),
              HadoopDataSourceJobBookmark.LATEST_PROCESSED_PARTITION_TS -> newLatestProcessedPartitionTs.toString,
              HadoopDataSourceJobBookmark.LATEST_PROCESSED_PARTITIONS -> newLatestProcessedPartitions.mkString(","),
              HadoopDataSourceJobBookmark.WAS_BOUNDED_EXECUTION_ENABLED -> isBoundedExecutionEnabled.toString,
              HadoopDataSourceJobBookmark.UPPER_BOUND -> curJobRunRange.jobRunRangeEnd.toEpochMilli.toString,
              HadoopDataSourceJobBookmark.HIGH_BAND -> band.toString
            )
          )
        log.info("Bounded Execution: updated bookmark: " + updated.timestamps)
        log.info(FilesMetrics.toString)
      } else {
        // Non-bounded path: it tracks the latest partitions and fills the heap from files inside
        // the current window.
        val partitionsWithFileStatuses = initialFiltering(fileStatusFilter)
        partitionsWithFileStatuses.foreach {
          case (p, fileStatuses) =>
            val path = p.path
            val creationTimeEpoch = p.creationTimeEpoch
            // A strictly newer creation time clears the list. For example, after partitions
            // created at 5, 7 and 7, the list holds the two partitions created at 7.
            if (latestPartitionEpoch < creationTimeEpoch) {
              listNewPartitions = List[String]()
              latestPartitionEpoch = creationTimeEpoch
            }
            // Instant.EPOCH.getEpochSecond is 0, so partitions whose creation time is 0 are never
            // added to the list of latest partitions.
            if (latestPartitionEpoch == creationTimeEpoch
              && (latestPartitionEpoch != Instant.EPOCH.getEpochSecond)) {
              listNewPartitions = path :: listNewPartitions
            }
            val hdfsPath = new Path(path)
            val fs = hdfsPath.getFileSystem(conf)
            Try {
              // Only directory partitions are scanned for the heap; a partition that is a single
              // file adds no hash here.
              if (fs.getFileStatus(hdfsPath).isDirectory) {
                for (status <- fileStatuses) {
                  val fModificationTime = Instant.ofEpochMilli(status.getModificationTime())
                  // The window is open at the low end and closed at the high end: a file counts
                  // when nextMaxLowTimeStamp < modification time <= timeNow.
                  if (!fModificationTime.isAfter(timeNow) &&
                    fModificationTime.isAfter(nextMaxLowTimeStamp)) {
                    // A file that was already in the previous inconsistency range and is no later
                    // than the last processed time is carried forward rather than queued.
                    if ((!fModificationTime.isAfter(previousLastProcessedTs)) &&
                      (excludeList.contains(FsHash(status))
                        || excludeList.contains(FsHashDeprecated(status)))) {
                      carryForward = (FsHash(status)) :: (FsHashDeprecated(status)) :: carryForward

                      // With no slots left, a carried file pushes the newest queued file out, so
                      // carried files take precedence over new ones. Only when the heap is empty
                      // does sz drop below zero.
                      if ((sz == 0) && (maxHeap.size > 0)) {
                        maxHeap.dequeue
                      } else {
                        // Count this file against the remaining space
                        sz = sz - 1
                      }

                    } else {
                      // Fills free slots first. Once they run out, a file replaces the newest
                      // queued one only if it is strictly older, so the heap ends up with the
                      // oldest files in the window.
                      if (sz > 0) {
                        maxHeap.enqueue(((FsHash(status), FsHashDeprecated(status)), fModificationTime))
                        sz = sz - 1
                      } else if (maxHeap.size > 0) {
                        // heap is full with sz == 0
                        if (fModificationTime.isBefore(maxHeap.head._2)) {
                          maxHeap.dequeue
                          maxHeap.enqueue(((FsHash(status), FsHashDeprecated(status)), fModificationTime))
                        }
                      }
                    }
                  }
                }
              }
            } match {
              // Handle a race condition where a file or a directory is removed after the initial
              // listing.
              case Failure(ex: FileNotFoundException) => log.warn(ex.getMessage)
              case Failure(ex) => throw ex
              case Success(_) =>
            }
        }
        // The files returned are those from the initial filtering, not only the ones in the heap.
        // partitions filters them again against the updated state.
        partitionWithFileStatusesAfterJobBookmark = partitionsWithFileStatuses.map {
          case (p, fileStatuses) => (p, fileStatuses.iterator)
        }

        // The result is a comma-separated hash list: carried hashes, then each queued file as
        // "current,deprecated". An empty heap leaves only the carried hashes.
        includeList = maxHeap.headOption match {
          case Some(_) => ((carryForward ++ maxHeap.map(h =>
            h._1._1 + "," + h._1._2))).mkString(",")
          case _ => carryForward.mkString(",")
        }

        // The non-bounded state omits WAS_BOUNDED_EXECUTION_ENABLED and UPPER_BOUND, which is what
        // the getters check on the next run.
        updated = new HadoopDataSourceJobBookmarkState(
          Map(
            HadoopDataSourceJobBookmark.RUN -> JobBookmark.getRun().toString,
            HadoopDataSourceJobBookmark.CURR_RUN_START_TIME -> timeNow.toString,
            HadoopDataSourceJobBookmark.HIGH_BAND -> band.toString,
            HadoopDataSourceJobBookmark.INCLUDE_LIST -> includeList,
            HadoopDataSourceJobBookmark.CURR_LATEST_PARTITION -> latestPartitionEpoch.toString,
            HadoopDataSourceJobBookmark.CURR_LATEST_PARTITIONS -> listNewPartitions.mkString(",")
          )
        )
      }
      // The state is saved before any second-pass filtering happens.
      JobBookmark.update(key, updated)
      (updated, partitionWithFileStatusesAfterJobBookmark)
    }

    // if there is no next state and bookmark is not enabled
    if (!nextState.isDefined && !JobBookmark.isEnabled()) {

      // Apply initial filter regardless, unless bookmark has never been set
      val fileStatusFilter =
        // Unlike the range filter in getNextBookmark, this one gets the previous inconsistency
        // range elements as its exclude set.
        if (!previous.isEmpty) {
          val rangeTimestampFilter = new RangeTimestampFilter(
            HadoopDataSourceJobBookmark.getInconsistencyRangeBegin(previous),
            HadoopDataSourceJobBookmark.getLastProcessedTimestamp(previous),
            HadoopDataSourceJobBookmark.getInconsistencyRangeElements(previous)
          )
          log.info(s"Initial job bookmarks filter: $rangeTimestampFilter")
          rangeTimestampFilter.filter _
        } else {
          (_: FileStatus) => true
        }

      // With bookmarks off and no next state, the listing is returned after the initial filter
      // only: no bookmark is updated and nothing is persisted.
      initialFiltering(fileStatusFilter)
    } else { //if bookmark enabled

      val (updated, partitionsWithFileStatuses) =
        if (nextState.isEmpty) {
          getNextBookmark
        } else {
          // Reuses the stored next state, listing only the partitions that a NewPartitionFilter
          // built from its latest partitions does not match.
          val _nextLatestPartition =
            HadoopDataSourceJobBookmark.getLatestPartitionCreationEpochMillis(nextState)
          val _nextLatestPartitions =
            HadoopDataSourceJobBookmark.getLatestPartitions(nextState)
          val excludePartitionFilter = NewPartitionFilter(
            _nextLatestPartition, _nextLatestPartitions)
          (nextState.get, _partitions().filter { case (p, f) => !excludePartitionFilter(p) })
        }

      // This filter combines the previous range and exclude list, the updated range and elements,
      // the previous high window, and the incomplete-partition progress. The apply method chosen
      // below picks which of its checks each partition gets.
      val bookmarkFilter = new FileSystemBookmarkFilter(
        previousRangeTimeStampBegin.toEpochMilli, previousLastProcessedTs.toEpochMilli, excludeList,
        HadoopDataSourceJobBookmark.getInconsistencyRangeBegin(Some(updated), false),
        HadoopDataSourceJobBookmark.getLastProcessedTimestamp(Some(updated), false),
        HadoopDataSourceJobBookmark.getInconsistencyRangeElements(Some(updated), false),
        previousHighInconsistencyRangeBegin.toEpochMilli, previousUpperBoundTs.toEpochMilli, excludeList,
        _currLastProcessedTsInIncompletePartition,
        _currLastProcessedFilesInIncompletePartition
      )

      // Filter the listed files again against the bookmark of this run
      if (HadoopDataSourceJobBookmark.getWasBoundedExecutionEnabled(Some(updated), false)) {
        // The branch is chosen by the updated state, not by the constructor limits: when it
        // records bounded execution, the launcher's selection is used as it stands.
        applyBoundedExecutionFilter(partitionsWithFileStatuses)
      } else if (wasBoundedExecutionEnabled) {
        // Taken when the previous state was bounded but the updated one is not. The four-way
        // filter reads how far that earlier bounded run got.
        applyBookmarkFilterForPreviousBoundedExecution(
          bookmarkFilter,
          newPartitionFilter,
          incompletePartitionFilter,
          unprocessedPartitionFilter,
          partitionsWithFileStatuses
        )
      } else {
        // Taken when neither state was bounded: only the new-partition and full bookmark filters
        // are used.
        applyBookmarkFilter(bookmarkFilter, newPartitionFilter, partitionsWithFileStatuses)
      }
    }
  }
}
