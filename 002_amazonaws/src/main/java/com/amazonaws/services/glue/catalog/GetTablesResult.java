/*
 * Holds one page of a table listing, the tables plus a next-page token, as returned by
 * CatalogService.listTables. Both fields are set once in the constructor, then compared, hashed
 * and printed together, and null matches only null.
 */
package com.amazonaws.services.glue.catalog;

import java.beans.ConstructorProperties;
import java.util.List;

public final class GetTablesResult {
  private final String nextToken;
  /**
   * Stored by reference, so changes made to the list after construction show in getTableList,
   * equals and hashCode.
   */
  private final List<Table> tableList;

  @ConstructorProperties({"nextToken", "tableList"})
  public GetTablesResult(String nextToken, List<Table> tableList) {
    this.nextToken = nextToken;
    this.tableList = tableList;
  }

  public String getNextToken() {
    return nextToken;
  }

  public List<Table> getTableList() {
    return tableList;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetTablesResult)) return false;
    GetTablesResult other = (GetTablesResult) o;
    Object this$nextToken = getNextToken();
    Object other$nextToken = other.getNextToken();
    if (this$nextToken == null ? other$nextToken != null : !this$nextToken.equals(other$nextToken))
      return false;
    Object this$tableList = getTableList();
    Object other$tableList = other.getTableList();
    if (this$tableList == null ? other$tableList != null : !this$tableList.equals(other$tableList))
      return false;
    return true;
  }

  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $nextToken = getNextToken();
    result = result * PRIME + ($nextToken == null ? 43 : $nextToken.hashCode());
    Object $tableList = getTableList();
    // For a null token and an empty list this gives (1*59+43)*59+1 = 6019, since an empty List
    // hashes to 1.
    result = result * PRIME + ($tableList == null ? 43 : $tableList.hashCode());
    return result;
  }

  public String toString() {
    return "GetTablesResult(nextToken=" + getNextToken() + ", tableList=" + getTableList() + ")";
  }
}
