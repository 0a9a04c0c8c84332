/*
 * Spark partition for one Kinesis input split; the split is transient and travels inside a
 * SerializableWritable wrapper.
 */
package com.amazonaws.services.glue.connections

import org.apache.spark.Partition
import org.apache.spark.SerializableWritable
import org.apache.hadoop.mapred.InputSplit

private[glue] case class KinesisPartition(index: Int,
                                      @transient inputSplit: InputSplit) extends Partition {

  val inSplit = new SerializableWritable(inputSplit)
}
