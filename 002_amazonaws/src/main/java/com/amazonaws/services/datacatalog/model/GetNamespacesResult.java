/*
 * Holds a list of Namespace objects and a nextToken string as one result value. The list setter
 * copies its input into a new ArrayList, but getNamespaceList returns that stored list itself, so
 * edits made through the getter change this result.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetNamespacesResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private java.util.List<Namespace> namespaceList;
    private String nextToken;

    public java.util.List<Namespace> getNamespaceList() { return namespaceList; }
    /**
     * Null stays null. Any other collection is copied, so later changes to the caller's collection
     * do not reach this result.
     */
    public void setNamespaceList(java.util.Collection<Namespace> namespaceList) { this.namespaceList = namespaceList == null ? null : new java.util.ArrayList<>(namespaceList); }
    public GetNamespacesResult withNamespaceList(java.util.Collection<Namespace> namespaceList) { setNamespaceList(namespaceList); return this; }
    /**
     * The array is wrapped by Arrays.asList and then copied by the setter. Calling with no
     * arguments stores an empty list, not null.
     */
    public GetNamespacesResult withNamespaceList(Namespace... namespaceList) { setNamespaceList(java.util.Arrays.asList(namespaceList)); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetNamespacesResult withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetNamespacesResult" + "{" + "namespaceList: " + namespaceList + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetNamespacesResult)) return false;
        GetNamespacesResult other = (GetNamespacesResult) o;
        // Only the two fields declared here are compared, and state held by AmazonWebServiceResult
        // is ignored. List equality is order-sensitive, and an empty list never equals a null one.
        return java.util.Objects.equals(namespaceList, other.namespaceList) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    @Override public int hashCode() { return java.util.Objects.hash(namespaceList, nextToken); }
}
