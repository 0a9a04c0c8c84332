/*
 * Tests a file's modification time against a range that excludes rangeBegin and includes rangeEnd;
 * filterUpper and filterLower each check one side only.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

private [glue] class InRangeTimestampFilter(rangeBegin: Long, rangeEnd: Long) {
  def filter(fs: FileStatus): Boolean =
    fs.getModificationTime > rangeBegin && fs.getModificationTime <= rangeEnd

  def filterUpper(fs: FileStatus): Boolean =
    fs.getModificationTime <= rangeEnd

  def filterLower(fs: FileStatus): Boolean =
    fs.getModificationTime > rangeBegin
}
