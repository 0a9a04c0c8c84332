/*
 * Checks that GlueBsonParser reads two BSON documents written back to back in one stream, calling
 * resetToken between them. The documents {n: 1} and {n: 2} are read token by token. A resetToken
 * in the middle of a document keeps the current token and its value. A resetToken after END_OBJECT
 * is followed by the next document's START_OBJECT, and after the second document the stream ends
 * with a null token.
 */
package com.amazonaws.services.glue.readers.bson

import java.io.{ByteArrayInputStream, ByteArrayOutputStream}

import com.fasterxml.jackson.core.JsonToken._
import com.fasterxml.jackson.core.io.IOContext
import com.fasterxml.jackson.core.util.BufferRecycler
import de.undercouch.bson4jackson.BsonFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GlueBsonParserTest {

  @Test
  def resetTokenReadsConcatenatedDocuments(): Unit = {
    val out = new ByteArrayOutputStream
    for (n <- 1 to 2) {
      // A fresh generator for each document; closing it writes the document into the shared
      // buffer, so the buffer holds two concatenated documents.
      val g = new BsonFactory().createGenerator(out)
      g.writeStartObject(); g.writeNumberField("n", n); g.writeEndObject(); g.close()
    }
    val in = new ByteArrayInputStream(out.toByteArray)
    val parser = new GlueBsonParser(new IOContext(new BufferRecycler, in, false), 0, 0, in)
    for (n <- 1 to 2) {
      assertEquals(START_OBJECT, parser.nextToken())
      assertEquals(FIELD_NAME, parser.nextToken())
      assertEquals(VALUE_NUMBER_INT, parser.nextToken())
      parser.resetToken() // mid-document: keeps the token
      assertEquals(VALUE_NUMBER_INT, parser.currentToken())
      assertEquals(n, parser.getIntValue)
      assertEquals(END_OBJECT, parser.nextToken())
      parser.resetToken()
    }
    assertEquals(null, parser.nextToken())
  }
}
