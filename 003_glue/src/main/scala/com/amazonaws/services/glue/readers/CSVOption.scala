package com.amazonaws.services.glue.readers

/**
 * Settings of the CSV reader, as CSVOptionHelper builds them; multiLine is the text "true" or "false".
 */
case class CSVOption(separator: String,
                     escaper: String,
                     quoteChar: String,
                     withSchema: String,
                     multiLine: String,
                     withHeader: Boolean,
                     skipFirst: Boolean,
                     callSite: String,
                     useArrowColumnVectors: Boolean,
                     optimizePerformance: Boolean,
                     simdBufferSize: Int)
