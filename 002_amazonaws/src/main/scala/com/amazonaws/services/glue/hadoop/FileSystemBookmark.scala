package com.amazonaws.services.glue.hadoop

import java.time.Instant
import com.amazonaws.services.glue.util.HashUtils
import org.apache.hadoop.fs.FileStatus

/**
 * A filter which excludes files already processed: files modified before the low band, and files
 * within the band whose path hash is in the exclude list
 */
private[glue] class FileSystemBookmarkFilterLower(lowTimestamp: Instant,
                                                  lowBand: Long,
                                                  excludeList: Set[String]) {

  // Calibration for modification time
  private[this] val actualLowTimeStamp: Instant = lowTimestamp minusMillis lowBand

  /**
   * Band is (low - lowBand, low]. With a low of 10:00:00 and a lowBand of 5000 ms, files modified
   * after 10:00:00 pass, files at or before 09:59:55 fail, and files in between pass only if their
   * path hash is not excluded.
   */
  def filter(fs: FileStatus): Boolean = {
    val fsModificationTime = Instant ofEpochMilli fs.getModificationTime
    if (fsModificationTime.isAfter(actualLowTimeStamp)) {
      if (fsModificationTime isAfter lowTimestamp) {
        true
      } else {
        !excludeList.contains(HashUtils.hash(fs.getPath.toString))
      }
    } else {
      false
    }
  }

}

/**
 * A filter which includes files up to the high timestamp; files within the high band are included
 * only if their path hash is in the include list
 */
private[glue] class FileSystemBookmarkFilterUpper(highTimestamp: Instant,
                                                  highBand: Long,
                                                  includeList: Set[String]) {

  // Calibration for modification time
  private[this] val actualNextLowTimeStamp: Instant = highTimestamp minusMillis highBand

  /**
   * Mirror of the lower filter. A file in (high - highBand, high] passes only if its path hash is
   * listed, later files never pass, and earlier files always pass.
   */
  def filter(fs: FileStatus): Boolean = {
    val fsModificationTime = Instant ofEpochMilli fs.getModificationTime
    if (fsModificationTime isAfter highTimestamp) {
      false
    } else if (fsModificationTime isAfter actualNextLowTimeStamp) {
      includeList.contains(HashUtils.hash(fs.getPath.toString))
    } else {
      true
    }
  }

}
