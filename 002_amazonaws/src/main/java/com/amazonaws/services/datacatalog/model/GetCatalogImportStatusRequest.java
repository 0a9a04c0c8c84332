package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetCatalogImportStatusRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {

    @Override public String toString() { return "GetCatalogImportStatusRequest" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetCatalogImportStatusRequest)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
    @Override public GetCatalogImportStatusRequest clone() { return (GetCatalogImportStatusRequest) super.clone(); }
}
