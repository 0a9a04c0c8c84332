package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetNamespaceResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private Namespace namespace;

    public Namespace getNamespace() { return namespace; }
    public void setNamespace(Namespace namespace) { this.namespace = namespace; }
    public GetNamespaceResult withNamespace(Namespace namespace) { setNamespace(namespace); return this; }

    @Override public String toString() { return "GetNamespaceResult" + "{" + "namespace: " + namespace + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetNamespaceResult)) return false;
        GetNamespaceResult other = (GetNamespaceResult) o;
        return java.util.Objects.equals(namespace, other.namespace);
    }
    @Override public int hashCode() { return java.util.Objects.hash(namespace); }
}
