/*
 * Forwards warning, error and info messages to the log inherited from Logging, in a Serializable
 * class.
 */
package com.amazonaws.services.glue.log

import com.amazonaws.services.glue.util.Logging

class GlueLogger extends Serializable with Logging {
  def warn(message: String): Unit = log.warn(message)

  def error(message: String): Unit = log.error(message)

  def info(message: String): Unit = log.info(message)
}
