// Stand-in for Amazon's Jackson-over-Ion library (com.amazon.jacksonion), written from its
// caller (the Glue ETL library's IonReader) on jackson-dataformat-ion.
package com.amazon.jacksonion;

/**
 * The settings of a JoiObjectMapper. Only the standard settings exist: Ion values map to Jackson
 * tokens as jackson-dataformat-ion maps them.
 */
public final class JoiConfig {

  private JoiConfig() {
  }

  /** Builds a JoiConfig; standard() gives the standard settings. */
  public static final class JoiConfigBuilder {

    private JoiConfigBuilder() {
    }

    public static JoiConfigBuilder standard() {
      return new JoiConfigBuilder();
    }

    public JoiConfig build() {
      return new JoiConfig();
    }
  }
}
