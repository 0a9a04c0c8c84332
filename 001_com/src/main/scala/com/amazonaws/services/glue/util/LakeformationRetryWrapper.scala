package com.amazonaws.services.glue.util

import com.amazonaws.AmazonServiceException
import com.amazonaws.services.glue.model.ConcurrentModificationException

/**
 * Runs Data Catalog calls made for Lake Formation governed tables again when they fail for a
 * passing reason: a concurrent modification of the table, throttling or a service-side (5xx)
 * error. The wait doubles from 100 ms up to the max interval; after the max number of retries the
 * last failure is thrown. Job.init sets both from the Hadoop configuration.
 */
object LakeformationRetryWrapper extends Logging {
  private val InitialIntervalMillis = 100L
  @volatile private var maxRetry: Int = 5
  @volatile private var maxIntervalMillis: Int = 10000

  def setMaxRetry(retries: Int): Unit = maxRetry = retries

  def setMaxInterval(millis: Int): Unit = maxIntervalMillis = millis

  private def isRetryable(t: Throwable): Boolean = t match {
    case _: ConcurrentModificationException => true
    case e: AmazonServiceException =>
      e.getErrorType == AmazonServiceException.ErrorType.Service ||
        Option(e.getErrorCode).exists(c => c.contains("Throttl") || c == "TooManyRequestsException")
    case _ => false
  }

  def executeWithRetry[T](fn: => T): T = {
    var attempt = 0
    var interval = InitialIntervalMillis
    while (true) {
      try {
        return fn
      } catch {
        case t: Throwable if isRetryable(t) && attempt < maxRetry =>
          attempt += 1
          log.warn(s"Lakeformation: retrying call after failure (attempt $attempt of $maxRetry): ${t.getMessage}")
          Thread.sleep(interval)
          interval = math.min(interval * 2, maxIntervalMillis.toLong)
      }
    }
    throw new IllegalStateException("unreachable")
  }
}
