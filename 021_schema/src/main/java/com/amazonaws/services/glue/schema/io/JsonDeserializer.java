/*
 * Reads a Schema from JSON on a stream using the shared Jackson mapper, which is set up with the
 * schema mix-ins.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;

import java.io.IOException;
import java.io.InputStream;

public class JsonDeserializer implements SchemaDeserializer {

    @Override
    public Schema deserialize(InputStream stream) {
        try {
            return JsonObjectMapper.get().readValue(stream, Schema.class);
        } catch (IOException e) {
            // IOException is checked and deserialize declares no throws, so it is rethrown wrapped
            // as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
