/*
 * Picks a file lister for a path. It returns S3Folder when the path has an S3 protocol and either
 * sampling is requested or the S3 list implementation is enabled. Otherwise it returns a Hadoop
 * FileSystemFolder. The lister is built inside executeWithCredentialsProvider, so the S3 branch
 * gets a credentials provider resolved against the same configuration. Name-based hidden-file
 * filters are also provided here.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.remote.ExecutionContext
import org.apache.hadoop.fs.{FileStatus, Path}

object Folder extends Logging {
  def apply(
      path: String,
      fileSystemConfiguration: FileSystemConfiguration,
      userFilter: (Path) => Boolean = (_) => true,
      lastModifiedTimestampFilter: Long => Boolean = _ => true,
      forSample: Boolean = false): FolderTrait = {
    val s3protocol = S3Folder.getProtocol(path)
    // Needs fileSystemConfiguration.conf to be Some, because .get throws NoSuchElementException on
    // None.
    new FileSchemeWrapper(ExecutionContext(fileSystemConfiguration.conf.get)).executeWithCredentialsProvider(
      fileSystemConfiguration.conf.get,
      (credentialProvider, conf) => {
        // Both alternatives require an S3 protocol, so a path without one goes to FileSystemFolder
        // even when forSample is true.
        if (s3protocol.isDefined && forSample ||
          (s3protocol.isDefined && fileSystemConfiguration.useS3ListImplementation.getOrElse(false))) {
          log.info("Using AWS Glue S3 list implementation.")
          new S3Folder(
            s3protocol.get,
            path,
            fileSystemConfiguration.recurse.getOrElse(false),
            userFilter,
            fileSystemConfiguration.maxKeys,
            fileSystemConfiguration.region,
            credentialProvider(),
            fileSystemConfiguration.excludeStorageClasses,
            fileSystemConfiguration.enableCommonS3Prefix,
            lastModifiedTimestampFilter,
            forSample
          )
        } else {
          new FileSystemFolder(
            path,
            fileSystemConfiguration.conf.getOrElse(throw new RuntimeException(s"Configuration not provided")),
            fileSystemConfiguration.recurse.getOrElse(false),
            userFilter
          )
        }
      }
    )
  }

  def hiddenFileFilter(fileName: String): Boolean = {
    // Names starting with "_" or "." are treated as hidden
    fileName.startsWith("_") || fileName.startsWith(".")
  }

  /**
   * Checks only the last path component, so a file under a hidden parent directory is not itself
   * treated as hidden.
   */
  def hiddenFileFilter(wrappedFileStatus: FileStatus): Boolean = {
    hiddenFileFilter(wrappedFileStatus.getPath.getName)
  }
}
