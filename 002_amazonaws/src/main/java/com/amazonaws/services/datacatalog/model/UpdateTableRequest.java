/*
 * Carries what an update-table call needs: the catalog id, the namespace name, the table name and
 * the replacement Table. Each property has a getter, a setter and a with-method that sets it and
 * returns this, so calls can be chained. Equality, hashing and toString use exactly these four
 * fields. Base-request state is not compared, so two requests with equal fields are equal whatever
 * else they carry.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class UpdateTableRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    private String name;
    /**
     * Nested structure; equals and hashCode here rely on Table's own equals and hashCode.
     */
    private Table table;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public UpdateTableRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public UpdateTableRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public UpdateTableRequest withName(String name) { setName(name); return this; }

    public Table getTable() { return table; }
    public void setTable(Table table) { this.table = table; }
    public UpdateTableRequest withTable(Table table) { setTable(table); return this; }

    @Override public String toString() { return "UpdateTableRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "name: " + name + ", " + "table: " + table + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateTableRequest)) return false;
        UpdateTableRequest other = (UpdateTableRequest) o;
        // Objects.equals treats two nulls as equal, so two new requests with nothing set compare
        // equal and hash alike.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(table, other.table);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, name, table); }
    /**
     * No deep copy is made here, so whether the Table is copied depends on the base class's clone.
     */
    @Override public UpdateTableRequest clone() { return (UpdateTableRequest) super.clone(); }
}
