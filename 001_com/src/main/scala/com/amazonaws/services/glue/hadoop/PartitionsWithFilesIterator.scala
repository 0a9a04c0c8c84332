/*
 * Pairs a partition with a file iterator and the filters that each file must pass.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicFramePartition
import org.apache.hadoop.fs.FileStatus

private [glue] case class PartitionsWithFilesIterator(partition: DynamicFramePartition, fileStatus: Iterator[FileStatus], fileFilters: List[FileStatus => Boolean]) {
  def getFileList: List[FileStatus] = {
    var filteredIter = fileStatus
    // Filtering is lazy, and toList then uses up the iterator, so getFileList returns the files
    // only on its first call.
    fileFilters.reverse.foreach { filter => filteredIter = filteredIter.filter(filter)}
    filteredIter.toList
  }

  def toPartitionWithFileStatus: (DynamicFramePartition, List[FileStatus]) = {
    (this.partition, this.getFileList)
  }
}
