/*
 * Reads Ion data through a Jackson-style parser and replays its tokens into a Builder, one
 * top-level value per call to next. init must run first so the parser exists. next then pulls
 * tokens from an iterator shared across calls and hands each one to processToken, which maps token
 * and number types onto Builder calls. Errors inside next are caught by builder.handleError and
 * stored with setLastError.
 */
package com.amazonaws.services.glue.readers

import java.sql.Timestamp

import com.amazon.ion.{Timestamp => IonTimestamp}
import com.amazon.jacksonion.JoiFactory
import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions}
import com.fasterxml.jackson.core.JsonParser.NumberType
import com.fasterxml.jackson.core.{JsonParser, JsonToken}

class IonReader(options: JsonOptions = JsonOptions()) extends JacksonReader with HasShortName {

  def this() = this(JsonOptions())

  override var parser: JsonParser = _

  override def init(): Unit = {
    val factory = new JoiFactory
    parser = factory.createParser(stream)
    val defaultObjectMapper = new com.amazon.jacksonion.JoiObjectMapper(factory, com.amazon.jacksonion.JoiConfig.JoiConfigBuilder.standard.build)
    parser.setCodec(defaultObjectMapper)
  }

  override def shortName: String = "ion"

  override def next(builder: Builder): Unit = {
    val res = builder.handleError("error in jackson reader", Some(stream.getInputData), callSite) {
      if (iter == null) {
        // Built once and kept, so each call resumes where the last one stopped; it ends when
        // nextToken returns null at end of input.
        iter = Iterator.continually(parser.nextToken).takeWhile(_ != null)
      }
      // Consume tokens until a token at the root level other than START_OBJECT ends the current object
      iter.takeWhile { _ =>
        // For {a:1}{b:2}: START_OBJECT at root passes, and tokens inside the object pass. The
        // closing END_OBJECT puts the context back at root, which fails the test and ends this
        // record.
        if (parser.getParsingContext.inRoot) parser.getCurrentToken == JsonToken.START_OBJECT && parser.getParsingContext.inRoot
        else true
      }.foreach(processToken(_, builder))
      // The token that stopped takeWhile has not been processed yet
      processToken(parser.getCurrentToken, builder)
      builder
    }
    setLastError(res)
  }

  def processToken(token: JsonToken, builder: Builder): Unit = {
    token match {
      case JsonToken.START_OBJECT => builder.objectStart()
      case JsonToken.FIELD_NAME => builder.objectKey(parser.getText)
      case JsonToken.END_OBJECT => builder.objectEnd()
      case JsonToken.START_ARRAY => builder.arrayStart()
      case JsonToken.END_ARRAY => builder.arrayEnd()
      case JsonToken.VALUE_NUMBER_INT | JsonToken.VALUE_NUMBER_FLOAT => parser.getNumberType match {
        case NumberType.INT => builder.intValue(parser.getIntValue)
        case NumberType.LONG => builder.longValue(parser.getLongValue)
        case NumberType.FLOAT => builder.floatValue(parser.getFloatValue)
        case NumberType.DOUBLE => builder.doubleValue(parser.getDoubleValue)
        // Arbitrary-precision numbers are read as an Ion decimal through the Joi parser.
        case NumberType.BIG_INTEGER | NumberType.BIG_DECIMAL => builder.decimalValue(parser.asInstanceOf[com.amazon.jacksonion.JoiParser].getIonDecimalValue)
        case _ => throw new RuntimeException("Internal Exception when numeric type ${parser.getNumericType}")
      }
      case JsonToken.VALUE_STRING => builder.stringValue(parser.getText)
      case JsonToken.VALUE_EMBEDDED_OBJECT => parser.getEmbeddedObject match {
        // Goes through epoch milliseconds, so precision finer than a millisecond is lost.
        case timestamp: IonTimestamp => builder.timestampValue(Timestamp.from(java.time.Instant.ofEpochMilli(timestamp.getMillis)))
        case bytes: Array[Byte] => builder.binaryValue(bytes)
      }
      case JsonToken.VALUE_TRUE => builder.booleanValue(true)
      case JsonToken.VALUE_FALSE => builder.booleanValue(false)
      case JsonToken.VALUE_NULL => builder.nullValue()
      case _ => assert(false, s"Unexpected token $token")
    }
  }
}
