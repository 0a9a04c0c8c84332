package com.amazonaws.services.glue.readers

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions, NonFatalException}
import com.fasterxml.jackson.core.{JsonFactory, JsonParser, JsonToken}

/**
 * Reads JSON. By default each line holds one record (an object), so a malformed line becomes one
 * error record and the lines after it are still read. With multiLine (or a jsonPath) the stream is
 * parsed as a whole: every top-level object is a record, and so is every object of a top-level
 * array, or of the array that jsonPath (such as "$.records[*]") names.
 */
class JSONReader(options: JsonOptions) extends JacksonReader with HasShortName {

  def this() = this(JsonOptions())

  override def shortName(): String = "json"

  override var parser: JsonParser = _

  private val factory = new JsonFactory()
  private val jsonPath: Seq[String] = DynamicRecordStreamReader.option(options, "jsonPath")
    .map(JSONReader.parsePath).getOrElse(Nil)
  private val hasJsonPath = DynamicRecordStreamReader.option(options, "jsonPath").exists(_.trim.nonEmpty)
  multiLine = DynamicRecordStreamReader.booleanOption(options, "multiLine", false)

  // line mode: the next non-blank line
  private var pendingLine: Option[Array[Byte]] = None
  // stream mode: the first token of the next record, the array holding the records, and
  // whether the parser can go on (it cannot after a syntax error)
  private var pending: JsonToken = null
  private var inRecordArray = false
  private var positioned = false
  private var broken = false
  // stream mode: an error met while looking for the next record, given as an error record
  private var failure: Throwable = null

  private def streamMode: Boolean = multiLine || hasJsonPath

  override def init(): Unit = {
    pendingLine = None
    pending = null
    inRecordArray = false
    positioned = false
    broken = false
    failure = null
    if (streamMode) {
      parser = factory.createParser(stream())
    }
  }

  override def hasNext(): Boolean = {
    if (streamMode) {
      if (pending == null && !broken) {
        try advance() catch {
          case e: Exception =>
            // a stream that fails before its next record gives the error as one record and no more
            broken = true
            pending = null
            failure = e
        }
      }
      pending != null || failure != null
    } else {
      while (pendingLine.isEmpty && !stream().pastEnd) {
        stream().beginRecord()
        stream().readLine() match {
          case Some(line) if new String(line, "UTF-8").trim.nonEmpty => pendingLine = Some(completeValue(line))
          case Some(_) =>
          case None => return false
        }
      }
      pendingLine.nonEmpty
    }
  }

  /**
   * The line, with the lines after it while the object or array it starts is still open (a value
   * written over several lines, as pretty-printed JSON is).
   */
  private def completeValue(first: Array[Byte]): Array[Byte] = {
    var depth = 0
    var inString = false
    var escaped = false
    def scan(line: Array[Byte]): Unit = line.foreach { b =>
      if (inString) {
        if (escaped) escaped = false
        else if (b == '\\') escaped = true
        else if (b == '"') inString = false
      } else b match {
        case '"' => inString = true
        case '{' | '[' => depth += 1
        case '}' | ']' => depth -= 1
        case _ =>
      }
    }
    scan(first)
    if (depth <= 0) return first
    val value = new java.io.ByteArrayOutputStream()
    value.write(first)
    var more = true
    while (depth > 0 && more) {
      stream().readLine() match {
        case Some(line) =>
          value.write('\n')
          value.write(line)
          scan(line)
        case None => more = false
      }
    }
    value.toByteArray
  }

  /** Moves the parser to the first token of the next record, or sets pending to null at the end. */
  private def advance(): Unit = {
    if (!positioned) {
      positioned = true
      if (hasJsonPath) {
        navigate()
        return
      }
    }
    var t = parser.nextToken()
    while (t != null) {
      if (t == JsonToken.START_ARRAY && !inRecordArray && !hasJsonPath && parser.getParsingContext.getParent.inRoot) {
        inRecordArray = true
      } else if (t == JsonToken.END_ARRAY && inRecordArray && isRecordArrayEnd) {
        inRecordArray = false
        if (hasJsonPath) { pending = null; return }
      } else {
        pending = t
        return
      }
      t = parser.nextToken()
    }
    pending = null
  }

  private var recordArrayDepth = 0

  private def isRecordArrayEnd: Boolean = depth(parser) == recordArrayDepth - 1 || !hasJsonPath

  private def depth(p: JsonParser): Int = {
    var ctx = p.getParsingContext
    var d = 0
    while (ctx != null && !ctx.inRoot) { d += 1; ctx = ctx.getParent }
    d
  }

  /** Follows jsonPath from the root to the value it names. */
  private def navigate(): Unit = {
    var t = parser.nextToken()
    jsonPath.foreach {
      case "[*]" =>
        if (t != JsonToken.START_ARRAY) throw new NonFatalException(s"jsonPath does not name an array")
        inRecordArray = true
        recordArrayDepth = depth(parser)
        t = parser.nextToken()
      case field =>
        if (t != JsonToken.START_OBJECT) throw new NonFatalException(s"jsonPath field $field not found")
        var found = false
        t = parser.nextToken()
        while (!found && t == JsonToken.FIELD_NAME) {
          if (parser.getCurrentName == field) {
            found = true
            t = parser.nextToken()
          } else {
            parser.nextToken()
            parser.skipChildren()
            t = parser.nextToken()
          }
        }
        if (!found) throw new NonFatalException(s"jsonPath field $field not found")
    }
    if (t == JsonToken.END_ARRAY && inRecordArray) {
      pending = null
      inRecordArray = false
    } else {
      pending = t
    }
  }

  override def next(builder: Builder): Unit = {
    if (!hasNext()) throw new NoSuchElementException("No more records")
    if (streamMode) {
      stream().beginRecord()
      if (failure != null) {
        val e = failure
        failure = null
        readRecord(builder, "error in json reader") { beforeRecord(builder) { throw e } }
        return
      }
      val token = pending
      pending = null
      readRecord(builder, "error in json reader") {
        try {
          beforeRecord(builder) {
            if (token != JsonToken.START_OBJECT) throw new NonFatalException(s"Record is not a JSON object: $token")
          }
          writeValue(parser, builder)
        } catch {
          case e: Throwable =>
            broken = true
            throw e
        }
      }
    } else {
      val line = pendingLine.getOrElse(throw new NoSuchElementException("No more records"))
      pendingLine = None
      readRecord(builder, "error in json reader") {
        val p = factory.createParser(line)
        try {
          beforeRecord(builder) {
            val t = p.nextToken()
            if (t != JsonToken.START_OBJECT) throw new NonFatalException("Record is not a JSON object: " + new String(line, "UTF-8"))
          }
          writeValue(p, builder)
        } finally {
          p.close()
        }
      }
    }
  }
}

object JSONReader {
  /** "$.a.b[*]" gives a, b, [*]; "$[*]" gives [*]. */
  private[readers] def parsePath(path: String): Seq[String] = {
    val p = path.trim.stripPrefix("$")
    "\\[\\*\\]|[^.\\[\\]]+".r.findAllIn(p).toList
  }
}
