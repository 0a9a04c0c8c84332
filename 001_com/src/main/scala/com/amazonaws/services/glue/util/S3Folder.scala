/*
 * Lists S3 objects under a URI as FileStatus values through a lazy iterator that pages with
 * ListObjectsV2. The S3 client is created on first use and switches to the bucket's own region
 * when headBucket reports a different one. hasNext drives fetchNext, which calls fetch page by
 * page until a page keeps at least one file after filtering or the listing ends. The request
 * object is mutated between pages, carrying the prefix retry and the continuation token. The
 * companion object holds the protocol prefixes and the per-object predicates.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.s3.AmazonS3URI
import com.amazonaws.services.s3.model.HeadBucketRequest
import com.amazonaws.services.s3.model.ListObjectsV2Request
import com.amazonaws.services.s3.model.S3ObjectSummary
import org.apache.hadoop.fs.FileStatus
import org.apache.hadoop.fs.Path

import scala.collection.JavaConverters._

/** Folder implementation based on S3 file system, listing keys with ListObjectsV2 requests.
 *
 * @param protocol S3 protocol to use (e.g. "s3a://")
 * @param path The path of the folder
 * @param recurse Whether to include subfolders recursively (default: false)
 * @param maxKeys Maximum number of keys to query in each ListObjects request (default: 1000)
 * @param region AWS region to use, inferred through AWSConnectionUtils if not given
 * @param credentialProvider Use custom AWSCredentialsProvider, defaults to
 *                           AWSConnectionUtils.defaultCredentialsProvider
 * @param excludeStorageClasses: Exclude files with storage class in this set (default:
  *                              empty)
  * @param enableCommonS3Prefix: Specifies whether using common prefix optimization
 */
class S3Folder(
  protocol: String,
  path: String,
  recurse: Boolean = false,
  userFilter: (Path) => Boolean = (_) => true,
  maxKeys: Option[Int] = None,
  region: Option[String],
  credentialProvider: AWSCredentialsProvider = AWSConnectionUtils.defaultCredentialsProvider,
  excludeStorageClasses: Set[String] = Set(),
  enableCommonS3Prefix: Option[Boolean],
  lastModifiedTimestampFilter: (Long) => Boolean = (_) => true,
  forSample: Boolean = false
) extends FolderTrait with Logging {

  private def _path: String = new Path(path).toString
  val s3URI = new AmazonS3URI(_path.replace(protocol, "s3://"))
  /**
   * Lazy, so no network call happens until the first page is fetched.
   */
  lazy val amazonS3 = {
    val startingRegion = region.getOrElse(AWSConnectionUtils.getRegion())

    val _amazonS3 = AWSConnectionUtils.getS3Client(startingRegion, credentialProvider)

    val _region = try {
      _amazonS3.headBucket(new HeadBucketRequest(s3URI.getBucket()))
               .getBucketRegion() match {
        // A reported "US" region, or an empty one, is treated as us-east-1.
        case "US" => "us-east-1"
        case "" => "us-east-1"
        case bucketRegion => bucketRegion
      }
    }
    catch {
      // Any headBucket failure keeps the starting region and its client.
      case e: Exception =>
        log.info("Tried to get the region of {} bucket using headBucket " +
          "request but it failed. This issue may happen when the table is managed by " +
          "Lake Formation. Use {} region as fallback.", s3URI.getBucket(), startingRegion, e)
        startingRegion
    }
    // The first client is reused when the regions agree; otherwise a client for the bucket's
    // region replaces it.
    if (_region == startingRegion) _amazonS3
    else AWSConnectionUtils.getS3Client(_region, credentialProvider)
  }

  /**
   * A null key, meaning the bucket root, stays null; "data" becomes "data/", and "data/" is
   * unchanged.
   */
  private def keyWithSlash(key: String): String = {
    if (key == null) null
    else if (key.endsWith("/")) key
    else key + "/"
  }

  override def listFiles(): Iterator[FileStatus] = {
    new Iterator[FileStatus] {
      private val _request: ListObjectsV2Request = new ListObjectsV2Request()
        .withBucketName(s3URI.getBucket())
        .withMaxKeys(Int.box(maxKeys.getOrElse(1000)))
        .withPrefix(s3URI.getKey())

      // With the "/" delimiter, deeper keys are grouped into common prefixes, so only direct
      // children come back as object summaries.
      if (!recurse) {
        _request.withDelimiter("/")
      }

      private var _filteredFilesIterator: Iterator[FileStatus] = Iterator.empty
      private var _filteredFilesList: List[FileStatus] = List.empty
      // Starts true so the first hasNext triggers a fetch.
      private var _isTruncated: Boolean = true
      private var _initial: Boolean = true
      // _ops counts requests, _accum counts raw summaries, _lastAccum records _accum at the last
      // log line, and _filteredAccum counts the files kept.
      private var _ops: Long = 0
      private var _accum: Long = 0
      private var _lastAccum: Long = 0
      private var _filteredAccum: Long = 0

      private def fetch(): Unit = {
        var _result = amazonS3.listObjectsV2(_request)
        _ops += 1
        if (_initial) {
          // With the delimiter, prefix "dir" returns only the common prefix "dir/" and no
          // summaries. The single retry with "dir/" then lists the folder's contents.
          if (_result.getObjectSummaries().asScala.size == 0) {
            _request.withPrefix(keyWithSlash(s3URI.getKey()))
            _result = amazonS3.listObjectsV2(_request)
            _ops += 1
          }
          _initial = false
        }
        val result = _result
        val resultSize = result.getObjectSummaries().asScala.size
        _accum += resultSize
        // The token is stored on the shared request, so the next fetch continues where this page
        // ended.
        _request.setContinuationToken(result.getNextContinuationToken())
        _isTruncated = result.isTruncated()

        // Apply filter
        _filteredFilesList =
          // Storage class, key shape and prefix are checked on the raw summaries first;
          // directories, hidden names, the user filter and the timestamp filter are applied after
          // wrapping.
          result.getObjectSummaries().asScala.toList
            .filterNot(S3Folder.invalidStorageClass(_, excludeStorageClasses))
            .filterNot(S3Folder.invalidPath)
            .filter(S3Folder.filterS3Path(_, enableCommonS3Prefix, s3URI.getKey))
            .map(objectSummary => WrappedFileStatus(protocol, objectSummary))
            .filterNot(_.isDirectory())
            .filterNot(Folder.hiddenFileFilter)
            .filter(fs => userFilter(fs.getPath()))
            .filter(fs => lastModifiedTimestampFilter(fs.getModificationTime()))
        _filteredAccum += _filteredFilesList.size
        // Report every 10K files, or when the listing is done
        if ((resultSize > 0 && _accum - _lastAccum >= 10000) || !_isTruncated) {
          _lastAccum = _accum
          val lastKey = if (resultSize > 0) result.getObjectSummaries().get(resultSize - 1) else "_"
          log.info(s"Listed ${_accum} files before filtering. ${_filteredAccum} after " +
            s"filtering. Last key: ${lastKey}")
        }
      }

      private def fetchNext(): Unit = {
        _filteredFilesList = List.empty
        // Pages whose files are all filtered out are skipped, so the iterator never reports an
        // empty batch while more pages remain.
        while (_isTruncated && _filteredFilesList.isEmpty) {
          fetch()
          // For sampling, maxKeys must be set. A page that keeps at least maxKeys files ends the
          // listing after that page.
          if (forSample && _filteredFilesList.length >= maxKeys.get) {
            _isTruncated = false
          }
        }
        _filteredFilesIterator = _filteredFilesList.iterator
      }

      override def hasNext: Boolean = {
        if (_filteredFilesIterator.hasNext) true
        else if (_isTruncated) {
          fetchNext()
          _filteredFilesIterator.hasNext
        } else false
      }

      override def next(): FileStatus = {
        // Past the end, this throws NoSuchElementException through the empty iterator.
        if (!hasNext) Iterator.empty.next()
        _filteredFilesIterator.next()
      }
    }
  }
}

object S3Folder {
  val S3 = "s3://"
  val S3A = "s3a://"
  val S3N = "s3n://"
  val GLUE = "glue-"

  def getProtocol(path: String): Option[String] = {
    if (path.startsWith(S3)) Some(S3)
    else if (path.startsWith(S3A)) Some(S3A)
    else if (path.startsWith(S3N)) Some(S3N)
    else if (path.startsWith(GLUE)) Some("(glue-.*://)(.*)".r.findAllMatchIn(path).next().group(1))
    else None
  }

  /**
   * Keys such as "/a" or "a//b" are dropped.
   */
  private def invalidPath(objectSummary: S3ObjectSummary): Boolean = {
    objectSummary.getKey().startsWith("/") || objectSummary.getKey().contains("//")
  }

  private def invalidStorageClass(objectSummary: S3ObjectSummary, excludeStorageClasses: Set[String]): Boolean = {
    excludeStorageClasses.contains(objectSummary.getStorageClass())
  }

  private def filterS3Path(objectSummary: S3ObjectSummary, enableCommonS3Prefix: Option[Boolean], path: String): Boolean = {
    // keys are only checked against the path when the common prefix optimization is off
    if (path == null || path.isEmpty || (enableCommonS3Prefix getOrElse false)) true
    else {
      // With path "dir", "dir/x" and a key ending in "dir" are kept, while "dirx/y" is rejected.
      val key = if (!path.endsWith("/")) path + "/" else path
      objectSummary.getKey().startsWith(key) || objectSummary.getKey().endsWith(path)
    }
  }
}
