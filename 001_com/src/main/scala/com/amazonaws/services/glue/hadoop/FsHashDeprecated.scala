package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.HashUtils
import org.apache.hadoop.fs.FileStatus

/**
  * FsHash of the path only, without modification time.
  */
private[glue] object FsHashDeprecated {
  def apply(fs: FileStatus): String = {
    // The hash ignores modification time, and filters check both forms so sets holding either one
    // match.
    HashUtils.hash(fs.getPath.toString)
  }
}
