/*
 * Packs a catalog id, a namespace name and a table name into one request value, with plain
 * getters, setters and chaining with-methods. No field is checked, so null or empty strings are
 * kept as given.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetTableRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    /**
     * Holds the table's name. Unlike GetPartitionRequest, the field is called name rather than
     * tableName, so the accessors are getName and withName.
     */
    private String name;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public GetTableRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public GetTableRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public GetTableRequest withName(String name) { setName(name); return this; }

    @Override public String toString() { return "GetTableRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "name: " + name + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTableRequest)) return false;
        GetTableRequest other = (GetTableRequest) o;
        // All three fields must match. Request state in AmazonWebServiceRequest plays no part.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(name, other.name);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, name); }
    /**
     * No field is copied here; the cast relies on super.clone returning a GetTableRequest.
     */
    @Override public GetTableRequest clone() { return (GetTableRequest) super.clone(); }
}
