/*
 * Input of a create-namespace call: a catalog id and a Namespace object, held as a mutable request
 * bean with chaining with-methods and value equality over both fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class CreateNamespaceRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    /**
     * Stored by reference, so later changes to the Namespace passed in show through this request's
     * equals, hashCode and toString.
     */
    private Namespace namespace;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public CreateNamespaceRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public Namespace getNamespace() { return namespace; }
    public void setNamespace(Namespace namespace) { this.namespace = namespace; }
    public CreateNamespaceRequest withNamespace(Namespace namespace) { setNamespace(namespace); return this; }

    @Override public String toString() { return "CreateNamespaceRequest" + "{" + "catalogId: " + catalogId + ", " + "namespace: " + namespace + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreateNamespaceRequest)) return false;
        CreateNamespaceRequest other = (CreateNamespaceRequest) o;
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespace, other.namespace);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespace); }
    /**
     * Returns the base-class clone cast to this type, so no caller-side cast is needed.
     */
    @Override public CreateNamespaceRequest clone() { return (CreateNamespaceRequest) super.clone(); }
}
