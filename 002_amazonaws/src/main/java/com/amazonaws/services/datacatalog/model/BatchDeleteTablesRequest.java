package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BatchDeleteTablesRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {

    @Override public String toString() { return "BatchDeleteTablesRequest" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatchDeleteTablesRequest)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
    @Override public BatchDeleteTablesRequest clone() { return (BatchDeleteTablesRequest) super.clone(); }
}
