/*
 * Combines timestamp-range filters over file modification times to decide which files a bookmarked
 * run reads. The low range drops files at or before its start, and files inside it that have
 * already been seen. The high range is inverted: it drops files newer than its end and unseen
 * files inside it. filter applies both ranges, and filterIncompletePartition also requires the
 * incomplete-partition check. The last-high range is used only through
 * filterFilesInProcessedPartition.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

private[glue] class FileSystemBookmarkFilter(
                                              lowTimeStampRangeBegin: Long,
                                              lowTimeStampRangeEnd: Long,
                                              elementsInLowRange: Set[String],
                                              highTimeStampRangeBegin: Long,
                                              highTimeStampRangeEnd: Long,
                                              elementsInHighRange: Set[String],
                                              lastHighTimeStampRangeBegin: Long,
                                              lastHighTimeStampEnd: Long,
                                              elementsInLastHighRange: Set[String],
                                              lastProcessedTsInIncompletePartition: Long,
                                              lastProcessedFilesInIncompletePartition: Set[String],
                                            ) {

  val lower =    new RangeTimestampFilter(lowTimeStampRangeBegin, lowTimeStampRangeEnd, elementsInLowRange)
  val upper =    new RangeTimestampFilter(highTimeStampRangeBegin, highTimeStampRangeEnd, elementsInHighRange)

  val incompletePartitionFileStatusFilter = IncompletePartitionFileStatusFilter(lastProcessedTsInIncompletePartition, lastProcessedFilesInIncompletePartition)
  val boundedExecutionProcessedPartitionFileStatusFilter = new RangeTimestampFilter(lastHighTimeStampRangeBegin, lastHighTimeStampEnd, elementsInLastHighRange)

  /**
   * With a high range of (100, 200], a file at 50 makes upper return false and is kept. A file at
   * 250 is dropped. A file at 150 is kept only if its hash is in elementsInHighRange.
   */
  def filterUpper(fs: FileStatus) = !upper.filter(fs)
  def filterLower(fs: FileStatus) = lower.filter(fs)
  def filterFileInIncompletePartition(fs: FileStatus) = incompletePartitionFileStatusFilter.filter(fs)
  def filterFilesInProcessedPartition(fs: FileStatus) = boundedExecutionProcessedPartitionFileStatusFilter.filter(fs)

  def filter(fs: FileStatus) = filterLower(fs) && filterUpper(fs)

  def filterIncompletePartition(fs: FileStatus) = filterLower(fs) && filterUpper(fs) && filterFileInIncompletePartition(fs)

  /**
   * Reports only the low and high ranges, and prints set sizes rather than hashes.
   */
  override def toString(): String = {
    s"FileSystemBookmarkFilter(lowTimeStampRangeBegin=$lowTimeStampRangeBegin, lowTimeStampRangeEnd=$lowTimeStampRangeEnd, " +
      s"elementsInLowRange=${elementsInLowRange.size}," +
      s"highTimeStampRangeBegin=$highTimeStampRangeBegin, highTimeStampRangeEnd=$highTimeStampRangeEnd, " +
      s"elementsInHighRange=${elementsInHighRange.size})"
  }
}
