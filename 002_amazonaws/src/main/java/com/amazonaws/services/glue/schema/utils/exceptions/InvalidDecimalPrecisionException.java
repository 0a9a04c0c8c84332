/*
 * An IllegalArgumentException for rejected decimal precision and scale values. Each constructor
 * formats the given numbers into its message; the third uses a caller-supplied format that
 * receives precision first and scale second.
 */
package com.amazonaws.services.glue.schema.utils.exceptions;

public class InvalidDecimalPrecisionException extends IllegalArgumentException {
  public InvalidDecimalPrecisionException(int precision) {
    super(String.format("Precision must be >= BigDecimal maximum precision, precision=%d", precision));
  }

  public InvalidDecimalPrecisionException(int precision, int scale) {
    super(String.format("Precision must be >= to scale precision=%d, scale=%s", precision, scale));
  }

  public InvalidDecimalPrecisionException(int precision, int scale, String format) {
    super(String.format(format, precision, scale));
  }
}
