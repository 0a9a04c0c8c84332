/*
 * Hashes a file's path joined with its modification time, so a rewritten file hashes differently.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.HashUtils
import org.apache.hadoop.fs.FileStatus

private[glue] object FsHash {
  def apply(fs: FileStatus): String = {
    HashUtils.hash(fs.getPath.toString + fs.getModificationTime.toString)
  }
}
