package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class UpdateNamespaceResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {

    @Override public String toString() { return "UpdateNamespaceResult" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateNamespaceResult)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
}
