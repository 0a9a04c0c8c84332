/*
 * Common interface for listers that yield file statuses lazily.
 */
package com.amazonaws.services.glue.util

import org.apache.hadoop.fs.FileStatus

trait FolderTrait {
  def listFiles(): Iterator[FileStatus]
}
