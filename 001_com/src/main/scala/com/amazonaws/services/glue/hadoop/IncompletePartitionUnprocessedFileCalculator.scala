/*
 * Keeps every file and records one as unprocessed in FilesMetrics when it is newer than the last
 * processed timestamp. A file at exactly that timestamp is recorded only when neither of its
 * hashes is in the processed set.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

private[glue] case class IncompletePartitionUnprocessedFileCalculator(lastProcessedTsInIncompletePartition: Long, lastProcessedFilesInIncompletePartition: Set[String]) {
  def filter(fs: FileStatus): Boolean = {

    var isUnprocessed = false

    if (fs.getModificationTime > lastProcessedTsInIncompletePartition) { // in range
      isUnprocessed = true
    } else if (fs.getModificationTime == lastProcessedTsInIncompletePartition) {
      isUnprocessed = !lastProcessedFilesInIncompletePartition.contains(FsHash(fs)) && !lastProcessedFilesInIncompletePartition.contains(FsHashDeprecated(fs)) // check set
    } else {
      isUnprocessed = false
    }

    // add file status
    if (isUnprocessed)
      FilesMetrics.addUnprocessedFile(fs)

    // Returns true even for processed files, so only the metrics side effect differs.
    true
  }
}
