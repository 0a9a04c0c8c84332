package com.amazonaws.services.glue.util

/** Checks and converts format options given as strings. */
object ParamUtils {

  /** The single character an option names, e.g. a quote or escape character. */
  def stringToChar(paramName: String, value: String): Char = {
    if (value == null || value.length != 1) {
      throw new IllegalArgumentException(s"Option $paramName must be a single character, got: '$value'")
    }
    value.charAt(0)
  }
}
