package com.amazonaws.services.glue.readers.csv

import com.fasterxml.jackson.dataformat.csv.CsvFactory

/**
 * The Jackson CSV factory the CSV reader and writer share.
 */
class GlueCsvFactory extends CsvFactory
