package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class UntagDatabaseRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {

    @Override public String toString() { return "UntagDatabaseRequest" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UntagDatabaseRequest)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
    @Override public UntagDatabaseRequest clone() { return (UntagDatabaseRequest) super.clone(); }
}
