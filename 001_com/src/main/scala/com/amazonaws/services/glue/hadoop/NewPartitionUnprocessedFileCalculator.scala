/*
 * Keeps every file and records each one as unprocessed in FilesMetrics.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

private[glue] case class NewPartitionUnprocessedFileCalculator() {
  def filter(fs: FileStatus): Boolean = {
    FilesMetrics.addUnprocessedFile(fs)
    true
  }
}
