package com.amazonaws.services.glue.readers

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.readers.csv.GlueCsvFactory
import com.amazonaws.services.glue.schema.{Schema, TypeCode}
import com.amazonaws.services.glue.schema.io.JsonObjectMapper
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions}
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.dataformat.csv.CsvSchema

import scala.collection.JavaConverters._
import scala.collection.mutable.ArrayBuffer

/**
 * Reads CSV, one record a line (a quoted value may run over several lines). Columns are named by
 * the header row (withHeader) or col0, col1, ...; skipFirst drops the first row. Values that are
 * whole numbers become longs, other numbers doubles, empty values null, the rest strings.
 */
class CSVReader(jsonOptions: JsonOptions) extends DynamicRecordStreamReader with HasShortName {

  def this() = this(JsonOptions())

  override def shortName(): String = "csv"

  private def opt(key: String) = DynamicRecordStreamReader.option(jsonOptions, key)
  private def bool(key: String, default: Boolean) = DynamicRecordStreamReader.booleanOption(jsonOptions, key, default)

  private val defaults = CSVOptionHelper()
  val options: CSVOption = CSVOptionHelper(
    separator = opt("separator").getOrElse(defaults.separator),
    escaper = opt("escaper").getOrElse(defaults.escaper),
    quoteChar = opt("quoteChar").getOrElse(defaults.quoteChar),
    withSchema = opt("withSchema").getOrElse(defaults.withSchema),
    multiLine = bool("multiLine", defaults.multiLine),
    withHeader = bool("withHeader", defaults.withHeader),
    skipFirst = bool("skipFirst", defaults.skipFirst),
    callSite = opt("callSite").getOrElse(defaults.callSite)).toCSVOption

  private val separator: Char = if (options.separator.isEmpty) ',' else options.separator.charAt(0)
  // a quoteChar of "-1" or "" turns quoting off
  private val quote: Option[Char] =
    if (options.quoteChar.isEmpty || options.quoteChar == "-1") None else Some(options.quoteChar.charAt(0))
  private val escape: Option[Char] = if (options.escaper.isEmpty) None else Some(options.escaper.charAt(0))

  // withSchema (a Schema as JSON) names the columns in order; its string columns keep their text
  private val schemaFields: Seq[(String, Boolean)] = if (options.withSchema.isEmpty) Nil else
    JsonObjectMapper.get.readValue(options.withSchema, classOf[Schema]).asFieldList.asScala
      .map(f => f.getName -> (f.getType.getType == TypeCode.STRING)).toSeq

  private val factory = new GlueCsvFactory()
  private val schema: CsvSchema = {
    val s = CsvSchema.emptySchema().withColumnSeparator(separator)
    val q = quote.map(s.withQuoteChar).getOrElse(s.withoutQuoteChar())
    escape.map(q.withEscapeChar).getOrElse(q.withoutEscapeChar())
  }

  private var headers: Seq[String] = null
  private var firstRowDone = false
  private var pending: Option[Array[Byte]] = None

  override def init(): Unit = {
    headers = null
    firstRowDone = false
    pending = None
  }

  /** The next row's bytes: lines are joined while a quoted value is open. */
  private def readRow(): Option[Array[Byte]] = {
    val first = stream().readLine() match {
      case Some(line) => line
      case None => return None
    }
    val row = new ByteArrayOutputStream()
    row.write(first)
    var open = openQuote(first, false)
    while (open) {
      stream().readLine() match {
        case Some(line) =>
          row.write('\n')
          row.write(line)
          open = openQuote(line, open)
        case None => open = false
      }
    }
    Some(row.toByteArray)
  }

  /** Whether a quoted value is still open at the end of the line. */
  private def openQuote(line: Array[Byte], startsOpen: Boolean): Boolean = quote match {
    case None => false
    case Some(q) =>
      var open = startsOpen
      var i = 0
      while (i < line.length) {
        val c = line(i).toChar
        if (escape.contains(c) && escape != quote) i += 1
        else if (c == q) open = !open
        i += 1
      }
      open
  }

  private def parseRow(row: Array[Byte]): Seq[String] = {
    val p = factory.createParser(row)
    try {
      p.setSchema(schema)
      // without columns in the schema, each row reads as an array of its values
      val values = ArrayBuffer[String]()
      var t = p.nextToken()
      while (t == JsonToken.START_ARRAY) t = p.nextToken()
      while (t != null && t != JsonToken.END_ARRAY) {
        if (t == JsonToken.VALUE_STRING) values += p.getText
        t = p.nextToken()
      }
      values
    } finally {
      p.close()
    }
  }

  override def hasNext(): Boolean = {
    while (pending.isEmpty && !stream().pastEnd) {
      stream().beginRecord()
      val row = readRow() match {
        case Some(r) => r
        case None => return false
      }
      if (!firstRowDone && (options.skipFirst || options.withHeader)) {
        firstRowDone = true
        if (options.withHeader) headers = parseRow(row).map(_.trim)
      } else if (row.exists(b => b != ' ' && b != '\t')) {
        firstRowDone = true
        pending = Some(row)
      }
    }
    pending.nonEmpty
  }

  override def next(builder: Builder): Unit = {
    if (!hasNext()) throw new NoSuchElementException("No more records")
    val row = pending.get
    pending = None
    readRecord(builder, "error in csv reader") {
      val values = beforeRecord(builder)(parseRow(row))
      builder.objectStart(values.size)
      values.zipWithIndex.foreach { case (value, i) =>
        val name = if (i < schemaFields.size) schemaFields(i)._1
          else if (headers != null && i < headers.size && headers(i).nonEmpty) headers(i) else s"col$i"
        builder.objectKey(name)
        if (i < schemaFields.size && schemaFields(i)._2 && value != null && value.nonEmpty) builder.stringValue(value)
        else CSVReader.writeValue(value, builder)
      }
      builder.objectEnd()
    }
  }
}

object CSVReader {
  private val whole = "-?(0|[1-9][0-9]{0,18})".r
  private val fractional = "-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][-+]?[0-9]+)?".r

  /** Writes a text value with the type it reads as: long, double, null (empty) or string. */
  private[glue] def writeValue(value: String, builder: Builder): Unit = value match {
    case null | "" => builder.nullValue()
    case whole(_*) if scala.util.Try(value.toLong).isSuccess => builder.longValue(value.toLong)
    case fractional(_*) => builder.doubleValue(value.toDouble)
    case _ => builder.stringValue(value)
  }
}
