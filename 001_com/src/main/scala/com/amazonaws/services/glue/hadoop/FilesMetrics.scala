/*
 * Keeps process-wide counters of processed and unprocessed file counts and byte sizes, held in
 * LongAdders. The locked flag freezes only the unprocessed add and remove paths.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

import java.util.concurrent.atomic.LongAdder

private[glue] object FilesMetrics {
  val unprocessedFilesNum: LongAdder = new LongAdder()
  val unprocessedFilesSize: LongAdder = new LongAdder()
  var locked: Boolean = false
  var processedFilesNum: LongAdder = new LongAdder()
  var processedFilesSize: LongAdder = new LongAdder()

  /**
   * Moves a file from the unprocessed totals to the processed totals whether or not the flag is
   * locked.
   */
  def addProcessedFile(fileStatus: FileStatus): Unit = {
    processedFilesNum.increment()
    processedFilesSize.add(fileStatus.getLen)
    unprocessedFilesNum.decrement()
    unprocessedFilesSize.add(-fileStatus.getLen)
  }

  def addUnprocessedFile(fileStatus: FileStatus): Unit = {
    if (!locked) {
      unprocessedFilesNum.increment()
      unprocessedFilesSize.add(fileStatus.getLen)
    }
  }

  def removeUnprocessedFile(fileStatus: FileStatus): Unit = {
    if (!locked) {
      unprocessedFilesNum.decrement()
      unprocessedFilesSize.add(-fileStatus.getLen)
    }
  }

  override def toString(): String ={s"""
       Bounded Execution Files Metrics:
       Processed File Number: $processedFilesNum
       Unprocessed File Number: $unprocessedFilesNum
       Processed File Size: $processedFilesSize
       Unprocessed File Size: $unprocessedFilesSize
     """.stripMargin
  }

  /**
   * Zeroes all four counters and unlocks, so later unprocessed add and remove calls count again.
   */
  def reset(): Unit = {
    unprocessedFilesNum.reset()
    unprocessedFilesSize.reset()
    processedFilesNum.reset()
    processedFilesSize.reset()
    locked = false
  }
}
