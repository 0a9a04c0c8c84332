package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

/**
  * Remove all file status with modified timestamp < lastProcessedTsInIncompletePartition
  * Remove all file status already in lastProcessedFilesInIncompletePartition
  */
private[glue] case class IncompletePartitionFileStatusFilter(lastProcessedTsInIncompletePartition: Long, lastProcessedFilesInIncompletePartition: Set[String]) {
  def filter(fs: FileStatus): Boolean = {
    // Unlike RangeTimestampFilter, files exactly at the timestamp can pass, unless either of their
    // hashes is recorded.
    if (fs.getModificationTime > lastProcessedTsInIncompletePartition) { // in range
      true
    } else if (fs.getModificationTime == lastProcessedTsInIncompletePartition) {
      !lastProcessedFilesInIncompletePartition.contains(FsHash(fs)) && !lastProcessedFilesInIncompletePartition.contains(FsHashDeprecated(fs)) // check set
    } else {
      false
    }
  }
}
