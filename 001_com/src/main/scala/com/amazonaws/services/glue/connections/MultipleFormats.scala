/*
 * Adds format handling to a Connection. Callers store a format name and its options, and
 * getStreamReader later combines them into a DynamicRecordStreamReader, so a format must be set
 * before reading.
 */
package com.amazonaws.services.glue.connections

import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.util.JsonOptions
import com.amazonaws.services.glue.util.NonFatalException

private[glue] trait MultipleFormats { this: Connection =>

  /**
   * Starts as JsonOptions(), so calling setFormat without options still leaves a value to pass on.
   */
  protected var formatOptions = JsonOptions()
  protected var formatString: Option[String] = None

  def getFormat: Option[String] = formatString

  def setFormat(format: String): Unit = {
    formatString = Some(format)
  }

  def getFormatOptions: JsonOptions = formatOptions

  def setFormatOptions(options: JsonOptions): Unit = {
    formatOptions = options
  }

  def setFormat(format: String, options: JsonOptions): Unit = {
    setFormat(format)
    setFormatOptions(options)
  }

  /**
   * Accepts every format, since nothing here rejects a value.
   */
  def checkFormat(format: String): Boolean = true

  def getStreamReader: DynamicRecordStreamReader = formatString match {
    case Some(format) => DynamicRecordStreamReader(format, formatOptions)
    // If no format was ever set, reading fails with an error that names this connection.
    case None =>
      throw new NonFatalException(s"Must specify a format for connection type ${this.name()}")

  }

}
