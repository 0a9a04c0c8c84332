/*
 * Holds a list of Table objects and a nextToken string as one result value. The list setter takes
 * any Collection and stores a new ArrayList copy, and both list with-methods delegate to it.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetTablesResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private java.util.List<Table> tableList;
    private String nextToken;

    public java.util.List<Table> getTableList() { return tableList; }
    /**
     * A null argument sets the list to null, and getTableList then returns null, not an empty
     * list.
     */
    public void setTableList(java.util.Collection<Table> tableList) { this.tableList = tableList == null ? null : new java.util.ArrayList<>(tableList); }
    public GetTablesResult withTableList(java.util.Collection<Table> tableList) { setTableList(tableList); return this; }
    /**
     * Passing no tables stores an empty list. A null array makes Arrays.asList throw
     * NullPointerException.
     */
    public GetTablesResult withTableList(Table... tableList) { setTableList(java.util.Arrays.asList(tableList)); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetTablesResult withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetTablesResult" + "{" + "tableList: " + tableList + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTablesResult)) return false;
        GetTablesResult other = (GetTablesResult) o;
        // The list comparison is element by element and order-sensitive. State in
        // AmazonWebServiceResult is not compared.
        return java.util.Objects.equals(tableList, other.tableList) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    @Override public int hashCode() { return java.util.Objects.hash(tableList, nextToken); }
}
