package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

/**
  * Records as unprocessed every file with modified timestamp > rangeBegin,
  * except those within the range that are already in elementsInRange.
  * Never removes a file status.
  */
private[glue] case class UnprocessedPartitionUnprocessedFileCalculator(rangeBegin: Long, rangeEnd: Long, elementHashesInRange: Set[String]) {
  def filter(fs: FileStatus): Boolean = {

    var result = false

    val t = fs.getModificationTime
    // Uses the same boundaries as RangeTimestampFilter: nothing at rangeBegin is recorded,
    // rangeEnd is checked against the hashes, and later files are always recorded.
    if (t <= rangeBegin) { // check time range
      result = false
    } else if (t <= rangeEnd) {
      result = !elementHashesInRange.contains(FsHash(fs)) && !elementHashesInRange.contains(FsHashDeprecated(fs)) // check set
    } else {
      result = true
    }

    // add file status
    if (result) FilesMetrics.addUnprocessedFile(fs)

    true
  }
}
