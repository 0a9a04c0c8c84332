// Stand-in for Amazon's Jackson-over-Ion library (com.amazon.jacksonion), written from its
// caller (the Glue ETL library's IonReader) on jackson-dataformat-ion.
package com.amazon.jacksonion;

import java.io.IOException;
import java.io.InputStream;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.dataformat.ion.IonFactory;

/**
 * A Jackson factory for Ion text or binary: its parsers are JoiParsers.
 */
public class JoiFactory extends IonFactory {

  @Override
  protected JsonParser _createParser(InputStream in, IOContext ctxt) throws IOException {
    return new JoiParser(getIonSystem().newReader(in), ctxt, getCodec());
  }
}
