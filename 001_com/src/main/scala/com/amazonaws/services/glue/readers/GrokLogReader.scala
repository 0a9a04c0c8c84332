package com.amazonaws.services.glue.readers

import java.nio.charset.StandardCharsets
import java.util.Optional

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.util.{CustomerClassifierUtils, HasShortName, JsonOptions, NonFatalException}
import oi.thekraken.grok.api.Grok

import scala.collection.JavaConverters._

/**
 * Reads logs, one record a line: logFormat is a Grok pattern over the default patterns and those
 * that customPatterns defines (one "NAME regex" a line), compiled as the crawler's classifier
 * compiles it (strict: the pattern must match the whole line). A record's fields are the named
 * captures of its line; a line that does not match becomes an error record.
 */
class GrokLogReader(options: JsonOptions) extends DynamicRecordStreamReader with HasShortName {

  def this() = this(JsonOptions())

  override def shortName(): String = "grokLog"

  private val logFormat = DynamicRecordStreamReader.option(options, "logFormat").orNull
  private val customPatterns = Optional.ofNullable(DynamicRecordStreamReader.option(options, "customPatterns").orNull)

  private var grok: Grok = _
  private var pendingLine: Option[String] = None

  override def init(): Unit = {
    grok = CustomerClassifierUtils.toGrokPattern(shortName(), logFormat, customPatterns).getGrok
    pendingLine = None
  }

  override def hasNext(): Boolean = {
    while (pendingLine.isEmpty && !stream().pastEnd) {
      stream().beginRecord()
      stream().readLine() match {
        case Some(line) =>
          val text = new String(line, StandardCharsets.UTF_8)
          if (text.trim.nonEmpty) pendingLine = Some(text)
        case None => return false
      }
    }
    pendingLine.nonEmpty
  }

  override def next(builder: Builder): Unit = {
    if (!hasNext()) throw new NoSuchElementException("No more records")
    val line = pendingLine.get
    pendingLine = None
    readRecord(builder, "error in grokLog reader") {
      val captures = beforeRecord(builder) {
        val m = grok.`match`(line)
        if (m.isNull) throw new NonFatalException("Line does not match the log format: " + line)
        m.captures()
        m.toMap.asScala
      }
      builder.objectStart(captures.size)
      captures.foreach { case (name, value) =>
        builder.objectKey(name)
        builder.scalarValue(value)
      }
      builder.objectEnd()
    }
  }
}
