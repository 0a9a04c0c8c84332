/*
 * Defines a base for Hadoop record writers that take DynamicRecord values under null keys and
 * expose their Schema.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.schema.Schema
import org.apache.hadoop.io.NullWritable
import org.apache.hadoop.mapreduce.RecordWriter

abstract class NimbleRecordWriter extends RecordWriter[NullWritable, DynamicRecord] {
  def getSchema(): Schema
}
