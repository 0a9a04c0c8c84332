/*
 * Contract for writing a Schema to a stream. It also offers a default that collects the output in
 * memory and returns it as text.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public interface SchemaSerializer {
    void serialize(OutputStream stream, Schema schema);

    default String serializeToString(Schema schema) {
        // The in-memory buffer grows as needed and needs no closing, so the whole output is kept
        // before it is decoded.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        serialize(os, schema);
        try {
            // The bytes are decoded as UTF-8, which assumes serialize wrote UTF-8 output.
            return os.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
