/*
 * Produces Hadoop FileStatus values. A FileStatus argument passes through unchanged, and an S3
 * object summary becomes a status built from its size, modification time and a path made of
 * protocol, bucket and key.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.s3.model.S3ObjectSummary
import org.apache.hadoop.fs.{FileStatus, Path}

object WrappedFileStatus {
  def apply(fs: FileStatus): FileStatus = fs

  def apply(protocol : String, objectSummary: S3ObjectSummary): FileStatus = {
    // Replication and block size are zero. For bucket b and key x/y, the path is the protocol
    // followed by b/x/y.
    new FileStatus(objectSummary.getSize, isDirectory(objectSummary), 0, 0,
      objectSummary.getLastModified.getTime, new Path(protocol + objectSummary.getBucketName + '/' + objectSummary.getKey))
  }

  // An object is a directory if:
  //  object size = 0
  //  object key ends in / or _$folder$
  private def isDirectory(objectSummary : S3ObjectSummary) : Boolean = {
    objectSummary.getSize == 0 &&
      (objectSummary.getKey().endsWith("/") ||
        objectSummary.getKey().endsWith("_$folder$"))
  }
}
