/*
 * Names a table to delete by catalog id, namespace name and table name, all plain strings that
 * stay null until set. Setters and chained with-methods fill them. equals, hashCode and toString
 * cover all three fields by value.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DeleteTableRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    /**
     * The table's own name, kept apart from namespaceName; the two fields are compared and hashed
     * separately.
     */
    private String name;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public DeleteTableRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public DeleteTableRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public DeleteTableRequest withName(String name) { setName(name); return this; }

    @Override public String toString() { return "DeleteTableRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "name: " + name + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteTableRequest)) return false;
        DeleteTableRequest other = (DeleteTableRequest) o;
        // All three fields must match, so the same name "t" under namespaces "a" and "b" gives two
        // unequal requests.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(name, other.name);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, name); }
    @Override public DeleteTableRequest clone() { return (DeleteTableRequest) super.clone(); }
}
