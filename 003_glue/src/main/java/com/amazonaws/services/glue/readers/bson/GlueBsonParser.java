package com.amazonaws.services.glue.readers.bson;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.IOContext;

import de.undercouch.bson4jackson.BsonParser;

import java.io.InputStream;

public class GlueBsonParser extends BsonParser {
    public GlueBsonParser(IOContext ctxt, int jsonFeatures, int bsonFeatures, InputStream in) {
        super(ctxt, jsonFeatures, bsonFeatures, in);
    }

    // Clears a trailing END_OBJECT token so the parser does not stay at the end of a document.
    public void resetToken() {
        // Only END_OBJECT is cleared; any other current token stays, so a call mid-document
        // changes nothing.
        if (_currToken == JsonToken.END_OBJECT) {
            _currToken = null;
        }
    }
}
