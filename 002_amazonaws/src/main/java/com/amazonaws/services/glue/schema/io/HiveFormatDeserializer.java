package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.io.grammar.HiveSchemaLexer;
import com.amazonaws.services.glue.schema.io.grammar.HiveSchemaParser;
import com.amazonaws.services.glue.schema.types.DataType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.CommonTokenStream;

/**
 * A schema deserializer from Hive format.
 */
public class HiveFormatDeserializer implements SchemaDeserializer {

    public final double version = 1.0;

    @Override
    public Schema deserialize(InputStream stream) {
        return new Schema(deserializeDataType(stream));
    }

    public DataType deserializeDataType(InputStream stream) {

        try {
            // Create the lexer and parser
            HiveSchemaLexer lexer = new HiveSchemaLexer(new ANTLRInputStream(stream));
            // Drops ANTLR's default console listener, so only the listener added next reports
            // lexer errors.
            lexer.removeErrorListeners();
            lexer.addErrorListener(ThrowingErrorListener.INSTANCE);
            HiveSchemaParser parser = new HiveSchemaParser(new CommonTokenStream(lexer));
            // Stops at the first syntax error instead of recovering, so no type is built from
            // malformed input.
            parser.setErrorHandler(new BailErrorStrategy());

            // Create the parsing listener.
            DynamicSchemaListener listener = new DynamicSchemaListener();
            // A parse listener gets events while rules are matched, not from a later tree walk.
            // The builder is therefore complete once dataType() returns.
            parser.addParseListener(listener);

            // Add exception throwing error listener.
            parser.removeErrorListeners();
            parser.addErrorListener(ThrowingErrorListener.INSTANCE);
            parser.dataType();

            // Listener will have builder that we can extract a schema from
            return listener.getBuilder().build();

        } catch (IOException e) {
            // IOExceptions can only come from reading the input stream.
            throw new RuntimeException(e);
        }
    }

    /**
     * Deserializes a DataType string.
     *
     * @param schemaStr the Hive-formatted DataType string.
     * @return the DataType.
     */
    public DataType deserializeDataTypeFromString(String schemaStr) {
        try {
            return deserializeDataType(new ByteArrayInputStream(
                    schemaStr.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
