/*
 * Defines a Hadoop record writer base that takes Arrow value vectors under null keys and exposes
 * its Schema.
 */
package com.amazonaws.services.glue.hadoop

import com.amazon.glue.org.apache.arrow.vector.ValueVector
import com.amazonaws.services.glue.schema.Schema
import org.apache.hadoop.io.NullWritable
import org.apache.hadoop.mapreduce.RecordWriter

abstract class ArrowParquetWriter extends RecordWriter[NullWritable, ValueVector] {
  def getSchema(): Schema
}
