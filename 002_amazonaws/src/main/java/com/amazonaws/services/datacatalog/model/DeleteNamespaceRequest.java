package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DeleteNamespaceRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String name;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public DeleteNamespaceRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public DeleteNamespaceRequest withName(String name) { setName(name); return this; }

    @Override public String toString() { return "DeleteNamespaceRequest" + "{" + "catalogId: " + catalogId + ", " + "name: " + name + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteNamespaceRequest)) return false;
        DeleteNamespaceRequest other = (DeleteNamespaceRequest) o;
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(name, other.name);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, name); }
    @Override public DeleteNamespaceRequest clone() { return (DeleteNamespaceRequest) super.clone(); }
}
