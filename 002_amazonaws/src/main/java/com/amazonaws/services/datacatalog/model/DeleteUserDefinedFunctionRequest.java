package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DeleteUserDefinedFunctionRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {

    @Override public String toString() { return "DeleteUserDefinedFunctionRequest" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteUserDefinedFunctionRequest)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
    @Override public DeleteUserDefinedFunctionRequest clone() { return (DeleteUserDefinedFunctionRequest) super.clone(); }
}
