/*
 * Contract for turning serialized bytes back into a Schema. It also offers a string entry point
 * that turns the text into bytes and hands them to the stream method.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public interface SchemaDeserializer {
    Schema deserialize(InputStream stream);

    default Schema deserializeFromString(String string) {
        try {
            // Text is encoded as UTF-8 before parsing. Every JVM must support that charset, so the
            // catch below is not reached in practice.
            InputStream stream = new ByteArrayInputStream(string.getBytes("UTF-8"));
            return deserialize(stream);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
