/*
 * Loads a JDBC driver class from a jar in S3, copying the jar once per executor into a local
 * directory named after the executor id.
 */
package com.amazonaws.services.glue.util

import java.io.File
import java.net.URL
import java.net.URLClassLoader
import java.sql.Driver

import com.amazonaws.services.glue.GlueUtility
import com.amazonaws.services.s3.AmazonS3URI
import com.amazonaws.services.s3.AmazonS3Client
import org.apache.commons.io.FileUtils
import org.apache.spark.SparkEnv

object JDBCClassLoader {

  val s3client = GlueUtility.getS3Client().asInstanceOf[AmazonS3Client]

  def loadJDBCDriver(driverS3Path: String, driverClassName: String): Driver = {
    val uri = new AmazonS3URI(driverS3Path)
    val executorId = SparkEnv.get.executorId
    downLoadDriver(uri, executorId)
    val urls = new Array[URL](1)
    val path = "jar:file:/tmp/" + executorId + "/" + uri.getKey + "!/"
    urls(0) = new URL(path)
    // A null parent means classes resolve only from this jar and the bootstrap loader.
    val cl = URLClassLoader.newInstance(urls, null)
    val c = cl.loadClass(driverClassName)
    c.newInstance.asInstanceOf[Driver]
  }

  /**
   * This is synchronized and skipped when the file exists, so concurrent calls on one executor
   * download at most once. A failed copy deletes the partial file so that a later call retries.
   */
  def downLoadDriver(uri: AmazonS3URI, executorId: String): Unit = this.synchronized {
    if (!scala.reflect.io.File("/tmp/" + executorId + "/" + uri.getKey).exists) {
      val s3object = s3client.getObject(uri.getBucket, uri.getKey)
      val inputStream = s3object.getObjectContent
      val file = new File("/tmp/" + executorId + "/" + uri.getKey)
      try {
        FileUtils.copyInputStreamToFile(inputStream, file)
      } catch {
        case e: Throwable =>
          file.delete()
          throw e
      }
    }
  }
}
