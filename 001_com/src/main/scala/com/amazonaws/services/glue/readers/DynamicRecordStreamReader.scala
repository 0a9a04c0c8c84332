package com.amazonaws.services.glue.readers

import java.io.InputStream

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.util.{ClassUtils, JsonOptions}

/**
 * A reader of one format (json, csv, xml, avro, ...) over a byte stream. The formats are found by
 * their short names through META-INF/services/com.amazonaws.services.glue.readers.DynamicRecordStreamReader.
 */
abstract class DynamicRecordStreamReader extends DynamicRecordReader {

  private var bufferedStream: BufferedStream = _

  /** Whether the whole stream is parsed at once rather than record by record (one record a line). */
  protected var multiLine: Boolean = false

  /** Whether a record that fails to parse stops the read instead of becoming an error record. */
  protected var failFast: Boolean = false

  def stream(): BufferedStream = bufferedStream

  def setStream(input: InputStream): Unit = {
    bufferedStream = new BufferedStream(input)
  }

  /** Reads a new stream from its start; init must be called again. */
  def resetStream(input: InputStream): Unit = setStream(input)

  /**
   * The stream of a file split: records starting in [splitStart, splitEnd) are read, unless the
   * stream is compressed (then the split is the whole file).
   */
  def setReaderStream(input: InputStream, fileName: String, compressed: Boolean, safe: Boolean,
                      multiline: Boolean, splitStart: Long, splitEnd: Long, isFailFast: Boolean): Unit = {
    bufferedStream = new BufferedStream(input, Option(fileName), splitStart, splitEnd, compressed)
    multiLine = multiLine || multiline
    failFast = isFailFast || !safe
  }

  override def callSite(): CallSite =
    CallSite(name(), Option(bufferedStream).flatMap(_.sourceName).getOrElse(""))

  /**
   * Runs fn, which writes one record into the builder; a failure makes an error record holding
   * the record's input (or is thrown when failing fast).
   */
  protected def readRecord(builder: Builder, msg: String)(fn: => Unit): Unit = {
    val res = builder.handleErrorWithException(msg, failFast, Some(stream().getInputData), callSite()) {
      fn
    }
    setLastError(res)
  }

  /**
   * Runs a parse step that comes before the record's first value; when it fails, an empty record
   * is started so that the error is not put on the previous record.
   */
  protected def beforeRecord[T](builder: Builder)(fn: => T): T = {
    try fn catch {
      case e: Throwable =>
        builder.objectStart()
        builder.objectEnd()
        throw e
    }
  }

  override def done(): Unit = {
    if (bufferedStream != null) bufferedStream.close()
  }
}

object DynamicRecordStreamReader {

  def apply(name: String, options: JsonOptions): DynamicRecordStreamReader =
    ClassUtils.newInstanceByName(classOf[DynamicRecordStreamReader])(name, Some(options))

  def apply(name: String): DynamicRecordStreamReader =
    ClassUtils.newInstanceByName(classOf[DynamicRecordStreamReader])(name)

  /** The short names of the formats that have a reader. */
  def supportedFormats: Set[String] = ClassUtils.getAllNames(classOf[DynamicRecordStreamReader])

  /**
   * The option as text, or None; values given as JSON (true, 1) or as strings ("true") read alike.
   */
  private[readers] def option(options: JsonOptions, key: String): Option[String] =
    options.get(key).filter(_ != null).map(_.toString)

  private[readers] def booleanOption(options: JsonOptions, key: String, default: Boolean): Boolean =
    option(options, key).map(_.trim.equalsIgnoreCase("true")).getOrElse(default)
}
