package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.readers.AvroOptions

/**
 * What AvroFieldParser needs to write one Avro value: the builder, the value, its schema (where
 * the value's type needs one) and the reader's options (for unions).
 */
case class AvroReaderContext(builder: Builder,
                             datum: Object,
                             schemaOption: Option[org.apache.avro.Schema] = None,
                             avroOptionsOption: Option[AvroOptions] = None)

/** Writes an Avro value of the given schema into a builder. */
trait processAvroRecordField {
  def processField(schema: org.apache.avro.Schema, datum: Object, builder: Builder): Unit
}
