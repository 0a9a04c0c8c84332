/*
 * Runs a JDBC connection call with retries. A SQLException whose deepest cause is a connection,
 * host-lookup, timeout or routing socket error is retried after a randomised exponential backoff.
 * Any other failure is rethrown at once, and the last retryable exception is thrown once maxRetry
 * attempts have failed.
 */
package com.amazonaws.services.glue.util

import java.net._

private[glue] object JDBCConnectionRetryWrapper extends Logging{
  private val DEFAULT_MAX_RETRY: Int = 3
  private val DEFAULT_MAX_INTERVAL_MILLISECONDS: Int = 10000
  private val BASE_TIME_INTERVAL_MILLISECONDS: Int = 1000


  /**
   * Returns a delay between half and all of min(maxInterval, 1000 * 2^retryCounts) ms. For
   * retryCounts 0 that is 500 to 999 ms, and for 1 it is 1000 to 1999 ms. The 10000 ms cap first
   * applies at retryCounts 4.
   */
  private def getBackoffTime(retryCounts: Int, maxInterval: Int): Long = {
    val interval = Math.min(maxInterval, BASE_TIME_INTERVAL_MILLISECONDS * Math.pow(2, retryCounts).toInt)
    (interval / 2) + scala.util.Random.nextInt(interval / 2)
  }

  def doInRetry[T](func: () => T, maxRetry: Int = DEFAULT_MAX_RETRY, maxInterval: Int = DEFAULT_MAX_INTERVAL_MILLISECONDS): T = {
    var retryCounts = 0
    var isSuccessful = false
    var result: T = null.asInstanceOf[T]
    while (retryCounts < maxRetry && !isSuccessful) {
      try {
        result = func()
        isSuccessful = true
      } catch {
        case e: java.sql.SQLException if isRetryableSocketException(e) => {
          // Retryable exceptions have a ConnectException, UnknownHostException, SocketTimeoutException or NoRouteToHostException as root cause
          val sleepTime = getBackoffTime(retryCounts, maxInterval)
          retryCounts += 1;
          log.warn("JDBC connection exception: {}. Attempt {}. ", e.getMessage, retryCounts)
          if (retryCounts < maxRetry) {
            Thread.sleep(sleepTime)
          } else {
            throw e
          }
        }
        case e: Throwable => throw e
      }
    }
    logInfo("Successfully create connection to JDBC Sink")
    result
  }

  /**
   * Follows getCause to the end of the chain and tests only that root exception.
   */
  private def isRetryableSocketException(exp: Throwable): Boolean = {
    var cause = exp
    while (cause.getCause != null) {
      cause = cause.getCause
    }
    cause match {
      case _: ConnectException => true
      case _: UnknownHostException => true
      case _: SocketTimeoutException => true
      case _: NoRouteToHostException => true
      case _ => false
    }
  }
}
