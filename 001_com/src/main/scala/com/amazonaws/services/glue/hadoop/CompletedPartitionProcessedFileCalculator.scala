/*
 * Keeps every file, but a file modified in (rangeBegin, rangeEnd] whose FsHash and
 * FsHashDeprecated are both absent from the set is removed from the unprocessed-file metrics.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

private[glue] case class CompletedPartitionProcessedFileCalculator(rangeBegin: Long, rangeEnd: Long, elementHashesInRange: Set[String]) {
  def filter(fs: FileStatus): Boolean = {
    val t = fs.getModificationTime

    if (t > rangeBegin && t <= rangeEnd && !elementHashesInRange.contains(FsHash(fs)) && !elementHashesInRange.contains(FsHashDeprecated(fs))) {
      FilesMetrics.removeUnprocessedFile(fs)
    }

    true
  }
}
