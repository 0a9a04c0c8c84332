// Stand-in for Amazon's Jackson-over-Ion library (com.amazon.jacksonion), written from its
// caller (the Glue ETL library's IonReader) on jackson-dataformat-ion.
package com.amazon.jacksonion;

import com.fasterxml.jackson.dataformat.ion.IonObjectMapper;

/**
 * An object mapper over a JoiFactory, set up by a JoiConfig.
 */
public class JoiObjectMapper extends IonObjectMapper {

  public JoiObjectMapper(JoiFactory factory, JoiConfig config) {
    super(factory);
  }
}
