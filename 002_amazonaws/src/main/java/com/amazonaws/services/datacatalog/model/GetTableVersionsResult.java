/*
 * Holds a list of TableVersion objects and a nextToken string as one result value. The list setter
 * copies its input, and both list with-methods go through it. getTableVersions returns the stored
 * copy itself, so changes made through the getter show up in this result.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetTableVersionsResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private java.util.List<TableVersion> tableVersions;
    private String nextToken;

    public java.util.List<TableVersion> getTableVersions() { return tableVersions; }
    /**
     * Null is stored as null. Otherwise a fresh ArrayList is built, and it keeps any null elements
     * the input holds.
     */
    public void setTableVersions(java.util.Collection<TableVersion> tableVersions) { this.tableVersions = tableVersions == null ? null : new java.util.ArrayList<>(tableVersions); }
    public GetTableVersionsResult withTableVersions(java.util.Collection<TableVersion> tableVersions) { setTableVersions(tableVersions); return this; }
    /**
     * No arguments store an empty list. A null array makes Arrays.asList throw
     * NullPointerException before the setter runs.
     */
    public GetTableVersionsResult withTableVersions(TableVersion... tableVersions) { setTableVersions(java.util.Arrays.asList(tableVersions)); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetTableVersionsResult withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetTableVersionsResult" + "{" + "tableVersions: " + tableVersions + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTableVersionsResult)) return false;
        GetTableVersionsResult other = (GetTableVersionsResult) o;
        // Compares only these two fields, element by element and in order. State held by
        // AmazonWebServiceResult is ignored.
        return java.util.Objects.equals(tableVersions, other.tableVersions) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    @Override public int hashCode() { return java.util.Objects.hash(tableVersions, nextToken); }
}
