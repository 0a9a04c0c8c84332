/*
 * Tracks a remaining file-count budget and byte-size budget for bounded execution, and locks once
 * a budget is used up.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

private[glue] class Bound (
                            boundedFiles : Long,
                            boundedSize : Long,
                            ) {
  var files = boundedFiles
  var size = boundedSize
  var lock = false

  def updateBound(f: FileStatus): Unit = {
    FilesMetrics.addProcessedFile(f)
    // The count budget is spent first, and size only shrinks after files reaches zero; e.g.
    // files=0, size=100 and a 40-byte file leave size=60.
    if (files > 0) {
      files = files - 1
      if (files <= 0) {
        lock = true
      }
    }
    else if (size > 0) {
      size = size - f.getLen
      if (size <= 0) {
        lock = true
      }
    }
  }

  def canBufferFile(f: FileStatus): Boolean = {
    // Refuses a file only when both budgets would go negative.
    if ((files - 1 < 0) && (size - f.getLen < 0)) {
      lock = true
      false
    }
    else {
      true
    }
  }

  def isLocked(): Boolean = {
    lock
  }
}
