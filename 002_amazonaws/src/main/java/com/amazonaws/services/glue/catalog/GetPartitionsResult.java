/*
 * Holds one page of a partition listing, the partitions plus a token for the next page, as
 * returned by CatalogService.getPartitions. Equality, hashing and printing cover both fields, and
 * null matches only null.
 */
package com.amazonaws.services.glue.catalog;

import java.beans.ConstructorProperties;
import java.util.List;

public final class GetPartitionsResult {
  /**
   * May be null, and equals and hashCode treat a null token as its own value, which hashes to 43.
   */
  private final String nextToken;
  private final List<Partition> partitionList;

  @ConstructorProperties({"nextToken", "partitionList"})
  public GetPartitionsResult(String nextToken, List<Partition> partitionList) {
    this.nextToken = nextToken;
    this.partitionList = partitionList;
  }

  public String getNextToken() {
    return nextToken;
  }

  public List<Partition> getPartitionList() {
    return partitionList;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetPartitionsResult)) return false;
    GetPartitionsResult other = (GetPartitionsResult) o;
    Object this$nextToken = getNextToken();
    Object other$nextToken = other.getNextToken();
    if (this$nextToken == null ? other$nextToken != null : !this$nextToken.equals(other$nextToken))
      return false;
    Object this$partitionList = getPartitionList();
    Object other$partitionList = other.getPartitionList();
    if (this$partitionList == null ? other$partitionList != null : !this$partitionList.equals(other$partitionList))
      return false;
    return true;
  }

  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $nextToken = getNextToken();
    result = result * PRIME + ($nextToken == null ? 43 : $nextToken.hashCode());
    Object $partitionList = getPartitionList();
    // With a null token and a null list the hash is (1*59+43)*59+43 = 6061; the token is folded
    // first.
    result = result * PRIME + ($partitionList == null ? 43 : $partitionList.hashCode());
    return result;
  }

  public String toString() {
    return "GetPartitionsResult(nextToken=" + getNextToken() + ", partitionList=" + getPartitionList() + ")";
  }
}
