/*
 * Lists files under a Hadoop file system path as an iterator of wrapped FileStatus values. For a
 * directory, the listing is deferred until the iterator is first asked for an element. The entries
 * are then filtered by the hidden-name check and the caller's path filter, and in recursive mode
 * zero-length entries are also dropped. A plain file yields itself if it passes the same two
 * checks, and a missing path yields nothing.
 */
package com.amazonaws.services.glue.util

import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.FileStatus
import org.apache.hadoop.fs.FileSystem
import org.apache.hadoop.fs.LocatedFileStatus
import org.apache.hadoop.fs.Path
import org.apache.hadoop.fs.RemoteIterator

/**
 * Folder implementation based on HDFS API
 */
class FileSystemFolder(
  path: String,
  configuration: Configuration,
  recurse: Boolean = false,
  filter: (Path) => Boolean = (_) => true
) extends FolderTrait with Logging {

  val hdfsPath = new Path(path)
  val fs = hdfsPath.getFileSystem(configuration)

  override def listFiles(): Iterator[FileStatus] = {
    if (fs.exists(hdfsPath)) {
      if (fs.getFileStatus(hdfsPath).isDirectory()) {
        val _iter = new Iterator[FileStatus] {
          private var _initialized = false
          private var remoteIterator: RemoteIterator[LocatedFileStatus] = _
          override def hasNext: Boolean = {
            if (!_initialized) {
              // The remote listing starts only here, so building the iterator makes no file system
              // call; next() goes through hasNext, so it also initialises the iterator when called
              // first.
              remoteIterator = fs.listFiles(hdfsPath, recurse)
              _initialized = true
            }
            remoteIterator.hasNext
          }
          override def next(): FileStatus = {
            // When exhausted, the empty iterator's next() throws NoSuchElementException, matching
            // the usual Iterator contract.
            if (hasNext) remoteIterator.next()
            else Iterator.empty.next()
          }
        }
        // remove hidden files and dirs, also avoid counting dirs when recursively listing
        _iter.filter(fs => !Folder.hiddenFileFilter(fs.getPath.getName)
          && filter(fs.getPath)
          && (!recurse || fs.getLen != 0))
             .map(WrappedFileStatus(_))
      }
      else if (!Folder.hiddenFileFilter(hdfsPath.getName) && filter(hdfsPath)) {
        Iterator(WrappedFileStatus(fs.getFileStatus(hdfsPath)))
      }
      else {
        Iterator.empty
      }
    }
    else {
      Iterator.empty
    }
  }
}
