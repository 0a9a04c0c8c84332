/*
 * Matches only the single recorded partition: both its creation epoch and its path must equal the
 * stored values exactly.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicFramePartition

private[glue] case class IncompletePartitionFilter(partitionCreationEpoch: Long, incompletePartition: String) {
  def apply(p: DynamicFramePartition): Boolean = {
    (p.creationTimeEpoch == partitionCreationEpoch) && p.path == incompletePartition
  }

  override def toString(): String = {
    s"IncompletePartitionFilter(partitionCreationEpoch=${partitionCreationEpoch}, incompletePartition=${incompletePartition})"
  }
}
