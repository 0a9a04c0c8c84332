/*
 * Selects partitions created after the stored epoch. With no old locations, a stored epoch of 0
 * accepts every partition. Otherwise, a partition created at exactly the epoch passes only if its
 * path is absent: with epoch 100, a listed path fails.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicFramePartition

private[glue] case class UnprocessedPartitionFilter(partitionCreationEpoch: Long, oldPartitionLocations: Set[String] = Set.empty) {
  def apply(p: DynamicFramePartition): Boolean = {
    if (oldPartitionLocations.isEmpty) {
      p.creationTimeEpoch > partitionCreationEpoch || partitionCreationEpoch == 0
    } else {
      p.creationTimeEpoch > partitionCreationEpoch ||
        ((p.creationTimeEpoch == partitionCreationEpoch) && !oldPartitionLocations.contains(p.path))
    }
  }

  override def toString(): String = {
    s"UnprocessedPartitionFilter(partitionCreationEpoch=${partitionCreationEpoch}, oldPartitions=${oldPartitionLocations.toString()})"
  }
}
