// Stand-in for Amazon's Jackson-over-Ion library (com.amazon.jacksonion), written from its
// caller (the Glue ETL library's IonReader) on jackson-dataformat-ion.
package com.amazon.jacksonion;

import java.io.IOException;
import java.math.BigDecimal;

import com.amazon.ion.IonReader;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.dataformat.ion.IonParser;

/**
 * An Ion parser that also gives Ion decimals (and big integers) at full precision.
 */
public class JoiParser extends IonParser {

  public JoiParser(IonReader reader, IOContext ctxt, ObjectCodec codec) {
    super(reader, ctxt, codec);
  }

  /** The current number as a decimal, with all its digits. */
  public BigDecimal getIonDecimalValue() throws IOException {
    return getDecimalValue();
  }
}
