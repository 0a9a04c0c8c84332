package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetDatabasesRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {

    @Override public String toString() { return "GetDatabasesRequest" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetDatabasesRequest)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
    @Override public GetDatabasesRequest clone() { return (GetDatabasesRequest) super.clone(); }
}
