/*
 * Makes the Hadoop sink's S3 output commit in an all-or-nothing, resumable way across job retry
 * attempts. The handler is built only when the option is "s3". Data files are first written under
 * "_temporary/" beneath the output key. A manifest listing them is written under
 * "_temporary/META/". `process` runs the work at most once per job run: a later attempt that finds
 * an earlier attempt's manifest copies it instead of redoing the work. `commit` then moves each
 * listed file out of the temporary folder.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.sinks.HadoopDataSinkOptions
import com.amazonaws.services.s3.AmazonS3URI
import com.amazonaws.services.s3.model.{AmazonS3Exception, ObjectMetadata}
import com.amazonaws.services.s3.AmazonS3Client
import java.io.ByteArrayInputStream
import org.apache.commons.io.IOUtils
import scala.util.{Try, Success, Failure}

private[glue] case class S3ConsistencyOptions
(
  consistencyOptions: ConsistencyOptions,
  bucket: String,
  meta: String,
  data: String
)

private[glue] case class ConsistencyOptions
(
  consistencyhandler: Option[String],
  job: Option[String],
  run: Option[Int],
  attempt: Option[Int]
) {
  def getHandler(hadoopDataSinkOptions: HadoopDataSinkOptions): Option[S3Consistency] = {
    consistencyhandler match {
      case Some("s3") => Some(S3Consistency(this, hadoopDataSinkOptions))
      case _ => None
    }
  }
}

private[glue] case class S3Consistency
(
  consistencyOptions: ConsistencyOptions,
  hadoopDataSinkOptions: HadoopDataSinkOptions
) {

  val temporary = "_temporary/"
  /**
   * `meta` is the manifest folder and `data` is the output key prefix. The bucket and key both
   * come from parsing the sink path as an S3 URI.
   */
  implicit val options = S3ConsistencyOptions(
    consistencyOptions,
    S3Utils.getBucket(hadoopDataSinkOptions.getPath),
    S3Utils.getKey(hadoopDataSinkOptions.getPath) + temporary + "META/",
    S3Utils.getKey(hadoopDataSinkOptions.getPath)
  )

  case class Attempt(job: String, run: Int, attempt: Int)

  /**
   * Must stay below `options`, because `getAttempt` reads it during construction. Swapping the two
   * would make it read an uninitialised null.
   */
  val attempt = getAttempt

  /**
   * Each `.get` throws `NoSuchElementException` when job, run or attempt is None, so building the
   * handler fails without all three.
   */
  private def getAttempt(): Attempt = {
    Attempt(
      job = options.consistencyOptions.job.get,
      run = options.consistencyOptions.run.get,
      attempt = options.consistencyOptions.attempt.get
    )
  }

  def getBasename(): String = {
    temporary + _getBaseName
  }

  private def _getBaseName(): String = {
    s"job-${attempt.job}-run-${attempt.run}-attempt-${attempt.attempt}-part"
  }

  // Getting all file names by part
  private[glue] def objectList(partitions: Int): List[String] = {
    (0 until partitions).toList.map(i => f"${_getBaseName}-r-$i%05d")
  }

  // Key of the manifest for the given attempt
  private[glue] def commitKey(attempt: Attempt): String = {
    s"job-${attempt.job}-run-${attempt.run}-${attempt.attempt}-manifest"
  }

  private def getPreviousAttempt(attempt: Attempt): Attempt = {
    // Walks down from attempt-1 until a manifest exists. For attempt 2 it checks 1, then 0, and
    // returns -1 if neither has one.
    var prevAttempt = attempt.copy(attempt = attempt.attempt - 1)
    while (prevAttempt.attempt > -1 && !checkKey(commitKey(prevAttempt))) {
      prevAttempt = prevAttempt.copy(attempt = prevAttempt.attempt - 1)
    }
    prevAttempt
  }

  def process(processing: () => Unit, partitions: Int): Unit = {

    val prev = getPreviousAttempt(attempt)
    prev.attempt match {
      // No earlier manifest exists, so the work runs here. The manifest is written only after it
      // finishes, so a crash mid-run leaves no manifest for later attempts.
      case -1 => {
        processing()

        // Write the manifest of the temp files to commit
        writeList(commitKey(attempt), objectList(partitions))
      }

      case _ => {
        // If a committed manifest is found,
        // commit any remaining files to complete the output for this job run
        copyObject(commitKey(prev), commitKey(attempt))
      }
    }

    // Runs in both branches, so a retry finishes moving files an interrupted commit left behind.
    commit();
  }

  def commit(): Unit = {
    // For each file in the manifest of the current attempt,
    // commit it and delete it from the temp directory
    val committedObjects = readList(commitKey(attempt))
    committedObjects.foreach(t => commitObject(temporary + t, t))
  }

  private[glue] def commitObject(src: String, dest: String): Unit = {
    val srcPath = options.data + src
    val destPath = options.data + dest
    // Already-moved files are skipped, so running `commit` again only moves what remains. Each
    // move is a copy followed by a delete.
    if (S3Utils.objectExists(options.bucket, srcPath)) {
      S3Utils.s3.copyObject(options.bucket, srcPath, options.bucket, destPath)
      S3Utils.s3.deleteObject(options.bucket, srcPath)
    }
  }

  private[glue] def copyObject(src: String, dest: String): Unit = {
    S3Utils.s3.copyObject(options.bucket, options.meta + src, options.bucket, options.meta + dest)
  }

  private[glue] def checkKey(key: String): Boolean = {
    S3Utils.objectExists(options.bucket, options.meta + key)
  }

  private[glue] def writeString(key: String, content: String): Unit = {
    // The text is stored UTF-8 encoded, matching how `readString` decodes it.
    S3Utils.s3.putObject(options.bucket, options.meta + key, new ByteArrayInputStream(content.getBytes("UTF-8")), new ObjectMetadata())
  }

  private[glue] def readString(key: String): String = {
    val s3Object = S3Utils.s3.getObject(options.bucket, options.meta + key)
    IOUtils.toString(s3Object.getObjectContent, "UTF-8")
  }

  private[glue] def writeList(key: String, list: List[String]): Unit = {
    writeString(key, list.mkString("\n"))
  }

  private[glue] def readList(key: String): List[String] = {
    readString(key).split("\n").toList
  }
}

private[glue] object S3Utils {
  val s3 = new AmazonS3Client()

  private def indexOfBucket(path: String): Int = path.indexOf("/", path.indexOf("/") + 1) + 1
  private def indexOfKey(path: String): Int = path.indexOf("/", indexOfBucket(path)) + 1
  def getBucket(path: String): String = {
    val s3uri = new AmazonS3URI(path)
    s3uri.getBucket
  }
  def getKey(path: String): String = {
    val s3uri = new AmazonS3URI(path)
    s3uri.getKey
  }

  def objectExists(bucket: String, key: String): Boolean = {
    // Existence is tested by fetching the object. On success its stream is closed at once.
    Try(s3.getObject(bucket, key)) match {
      // Only a NoSuchKey error maps to false; any other failure is rethrown as is.
      case Failure(e: AmazonS3Exception) if e.getErrorCode == "NoSuchKey" => false
      case Failure(e) => throw e
      case Success(obj) => obj.close(); true
    }
  }
}
