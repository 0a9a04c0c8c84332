/*
 * Selects partitions created strictly after the stored epoch. When old locations are given, a
 * partition created at exactly that epoch also passes if its path is not among them. For example,
 * with epoch 100, a new path passes and a listed path fails.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.DynamicFramePartition

private[glue] case class NewPartitionFilter(partitionCreationEpoch: Long, oldPartitionLocations: Set[String] = Set.empty) {
  def apply(p: DynamicFramePartition): Boolean = {
    if (oldPartitionLocations.isEmpty) {
      p.creationTimeEpoch > partitionCreationEpoch
    } else {
      p.creationTimeEpoch > partitionCreationEpoch ||
        ((p.creationTimeEpoch == partitionCreationEpoch) && !oldPartitionLocations.contains(p.path))
    }
  }

  override def toString(): String = {
    s"newPartitionFilter(partitionCreationEpoch=${partitionCreationEpoch}, oldPartitions=${oldPartitionLocations.toString()})"
  }
}
