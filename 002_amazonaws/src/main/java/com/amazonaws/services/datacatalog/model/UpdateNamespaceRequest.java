package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class UpdateNamespaceRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String name;
    private Namespace namespace;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public UpdateNamespaceRequest withName(String name) { setName(name); return this; }

    public Namespace getNamespace() { return namespace; }
    public void setNamespace(Namespace namespace) { this.namespace = namespace; }
    public UpdateNamespaceRequest withNamespace(Namespace namespace) { setNamespace(namespace); return this; }

    @Override public String toString() { return "UpdateNamespaceRequest" + "{" + "name: " + name + ", " + "namespace: " + namespace + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateNamespaceRequest)) return false;
        UpdateNamespaceRequest other = (UpdateNamespaceRequest) o;
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(namespace, other.namespace);
    }
    @Override public int hashCode() { return java.util.Objects.hash(name, namespace); }
    @Override public UpdateNamespaceRequest clone() { return (UpdateNamespaceRequest) super.clone(); }
}
