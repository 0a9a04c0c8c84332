/*
 * Carries the answer to a batch partition lookup: the partitions returned plus the keys left
 * unprocessed, each key being one partition's ordered values. Equality, hashing and printing cover
 * both lists, and null matches only null.
 */
package com.amazonaws.services.glue.catalog;

import java.beans.ConstructorProperties;
import java.util.List;

public final class BatchGetPartitionsResult {
  private final List<Partition> partitions;
  /**
   * Has the same List<List<String>> shape as the partitionKeys argument of
   * CatalogService.batchGetPartitions, so entries can be passed straight into another call.
   */
  private final List<List<String>> unprocessedKeys;

  @ConstructorProperties({"partitions", "unprocessedKeys"})
  public BatchGetPartitionsResult(List<Partition> partitions, List<List<String>> unprocessedKeys) {
    this.partitions = partitions;
    this.unprocessedKeys = unprocessedKeys;
  }

  public List<Partition> getPartitions() {
    return partitions;
  }

  public List<List<String>> getUnprocessedKeys() {
    return unprocessedKeys;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BatchGetPartitionsResult)) return false;
    BatchGetPartitionsResult other = (BatchGetPartitionsResult) o;
    Object this$partitions = getPartitions();
    Object other$partitions = other.getPartitions();
    if (this$partitions == null ? other$partitions != null : !this$partitions.equals(other$partitions))
      return false;
    Object this$unprocessedKeys = getUnprocessedKeys();
    Object other$unprocessedKeys = other.getUnprocessedKeys();
    if (this$unprocessedKeys == null ? other$unprocessedKeys != null : !this$unprocessedKeys.equals(other$unprocessedKeys))
      return false;
    return true;
  }

  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $partitions = getPartitions();
    result = result * PRIME + ($partitions == null ? 43 : $partitions.hashCode());
    Object $unprocessedKeys = getUnprocessedKeys();
    // Partitions are folded before unprocessedKeys, and when both are null the hash is
    // (1*59+43)*59+43 = 6061.
    result = result * PRIME + ($unprocessedKeys == null ? 43 : $unprocessedKeys.hashCode());
    return result;
  }

  public String toString() {
    return "BatchGetPartitionsResult(partitions=" + getPartitions() + ", unprocessedKeys=" + getUnprocessedKeys() + ")";
  }
}
