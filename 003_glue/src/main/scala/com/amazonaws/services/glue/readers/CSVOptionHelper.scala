/*
 * Holds CSV reading settings, each with a default, and maps them onto a CSVOption through
 * toCSVOption.
 */
package com.amazonaws.services.glue.readers

/**
 * The defaults are a comma separator, a double-quote quote character, an empty escaper and schema,
 * and a simdBufferSize of 1048576, which is 1024 × 1024.
 */
case class CSVOptionHelper(
                     separator: String = ",",
                     escaper: String = "",
                     quoteChar: String = "\"",
                     withSchema: String = "",
                     multiLine: Boolean = false,
                     withHeader: Boolean = false,
                     skipFirst: Boolean = false,
                     callSite: String = "not provided",
                     useArrowColumnVectors: Boolean = false, // setting for ArrowFormat reader
                     optimizePerformance: Boolean = false,
                     simdBufferSize: Int = 1048576,
                     castDecimalToString: Boolean = false) {
  /**
   * Copies each field across by name. multiLine is the only one converted, from Boolean to its
   * string form, so false becomes "false".
   */
  def toCSVOption: CSVOption = {
    CSVOption(
      separator = separator,
      escaper = escaper,
      quoteChar = quoteChar,
      withSchema = withSchema,
      multiLine = multiLine.toString,
      withHeader = withHeader,
      skipFirst = skipFirst,
      callSite = callSite,
      useArrowColumnVectors = useArrowColumnVectors,
      optimizePerformance = optimizePerformance,
      simdBufferSize = simdBufferSize)
  }
}
