/*
 * Mixes in an SLF4J logger named after the concrete class, with one helper per log level.
 */
package com.amazonaws.services.glue.util

import org.slf4j.LoggerFactory

private[glue] trait Logging {

  val log = LoggerFactory.getLogger(getClass.getName)

  def logWarning(message: String) {
    log.warn(message)
  }

  def logError(message: String) {
    log.error(message)
  }

  def logInfo(message: String) {
    log.info(message)
  }

  def logDebug(message: String) {
    log.debug(message)
  }
}
