/*
 * Holds a list of Partition objects and a nextToken string as one result value. The collection
 * setter copies its input into a new ArrayList, and both list with-methods go through it.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetPartitionsResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private java.util.List<Partition> partitions;
    private String nextToken;

    public java.util.List<Partition> getPartitions() { return partitions; }
    /**
     * A non-null collection is copied, so later changes to the caller's collection are not seen
     * here. Null is stored as null.
     */
    public void setPartitions(java.util.Collection<Partition> partitions) { this.partitions = partitions == null ? null : new java.util.ArrayList<>(partitions); }
    public GetPartitionsResult withPartitions(java.util.Collection<Partition> partitions) { setPartitions(partitions); return this; }
    /**
     * The array is wrapped by Arrays.asList before the copy. A call with no arguments gives an
     * empty list, while a null array makes Arrays.asList throw NullPointerException.
     */
    public GetPartitionsResult withPartitions(Partition... partitions) { setPartitions(java.util.Arrays.asList(partitions)); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetPartitionsResult withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetPartitionsResult" + "{" + "partitions: " + partitions + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPartitionsResult)) return false;
        GetPartitionsResult other = (GetPartitionsResult) o;
        return java.util.Objects.equals(partitions, other.partitions) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    /**
     * With both fields null, Objects.hash gives (31*1+0)*31+0 = 961.
     */
    @Override public int hashCode() { return java.util.Objects.hash(partitions, nextToken); }
}
