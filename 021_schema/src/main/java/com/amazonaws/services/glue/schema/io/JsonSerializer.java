/*
 * Writes a Schema as JSON to a stream through the shared mix-in-configured Jackson mapper.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;

import java.io.IOException;
import java.io.OutputStream;

public class JsonSerializer implements SchemaSerializer {
    @Override
    public void serialize(OutputStream stream, Schema schema) {
        try {
            JsonObjectMapper.get().writeValue(stream, schema);
        } catch (IOException e) {
            // The checked IOException is wrapped unchecked to fit serialize's signature, which
            // declares no throws.
            throw new RuntimeException(e);
        }
    }
}
