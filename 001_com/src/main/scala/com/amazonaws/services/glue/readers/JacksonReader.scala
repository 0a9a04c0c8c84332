package com.amazonaws.services.glue.readers

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.util.NonFatalException
import com.fasterxml.jackson.core.JsonParser.NumberType
import com.fasterxml.jackson.core.{JsonParser, JsonToken}

/**
 * A reader over a Jackson parser (JSON and the formats Jackson parses like JSON). Each top-level
 * value of the stream is one record.
 */
abstract class JacksonReader extends DynamicRecordStreamReader {

  var parser: JsonParser

  /** The parser's tokens; created on first use and kept, so each record resumes where the last stopped. */
  protected var iter: Iterator[JsonToken] = null

  override def hasNext(): Boolean = {
    if (iter == null) {
      iter = Iterator.continually(parser.nextToken).takeWhile(_ != null)
    }
    iter.hasNext
  }

  /**
   * Writes the value at the parser's current token into the builder, nested values included, and
   * leaves the parser on the value's last token.
   */
  protected def writeValue(p: JsonParser, builder: Builder): Unit = {
    p.getCurrentToken match {
      case JsonToken.START_OBJECT =>
        builder.objectStart()
        var t = p.nextToken()
        while (t != JsonToken.END_OBJECT) {
          if (t == null) throw new NonFatalException("Unexpected end of input in object")
          builder.objectKey(p.getCurrentName)
          p.nextToken()
          writeValue(p, builder)
          t = p.nextToken()
        }
        builder.objectEnd()
      case JsonToken.START_ARRAY =>
        builder.arrayStart()
        var t = p.nextToken()
        while (t != JsonToken.END_ARRAY) {
          if (t == null) throw new NonFatalException("Unexpected end of input in array")
          writeValue(p, builder)
          t = p.nextToken()
        }
        builder.arrayEnd()
      case JsonToken.VALUE_STRING => builder.stringValue(p.getText)
      case JsonToken.VALUE_NUMBER_INT => p.getNumberType match {
        case NumberType.INT => builder.intValue(p.getIntValue)
        case NumberType.LONG => builder.longValue(p.getLongValue)
        case _ => builder.decimalValue(BigDecimal(p.getBigIntegerValue))
      }
      case JsonToken.VALUE_NUMBER_FLOAT => builder.doubleValue(p.getDoubleValue)
      case JsonToken.VALUE_TRUE => builder.booleanValue(true)
      case JsonToken.VALUE_FALSE => builder.booleanValue(false)
      case JsonToken.VALUE_NULL => builder.nullValue()
      case JsonToken.VALUE_EMBEDDED_OBJECT => p.getEmbeddedObject match {
        case bytes: Array[Byte] => builder.binaryValue(bytes)
        case null => builder.nullValue()
        case other => builder.stringValue(other.toString)
      }
      case null => throw new NonFatalException("Unexpected end of input")
      case other => throw new NonFatalException(s"Unexpected token $other")
    }
  }

  override def done(): Unit = {
    if (parser != null) parser.close()
    super.done()
  }
}
