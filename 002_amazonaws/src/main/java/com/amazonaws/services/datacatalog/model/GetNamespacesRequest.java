package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetNamespacesRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String nextToken;

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetNamespacesRequest withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetNamespacesRequest" + "{" + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetNamespacesRequest)) return false;
        GetNamespacesRequest other = (GetNamespacesRequest) o;
        return java.util.Objects.equals(nextToken, other.nextToken);
    }
    @Override public int hashCode() { return java.util.Objects.hash(nextToken); }
    @Override public GetNamespacesRequest clone() { return (GetNamespacesRequest) super.clone(); }
}
