/*
 * Carries a catalog id, a namespace name, a table name and an ordered list of partition value
 * strings as one request value. The string setters store whatever they get, null or empty, with no
 * checks, while the list setter copies its input. Each with-method calls the matching setter and
 * returns this, so calls chain, e.g. new
 * GetPartitionRequest().withTableName("t").withPartitionValues("a", "b").
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetPartitionRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    private String tableName;
    private java.util.List<String> partitionValues;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public GetPartitionRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public GetPartitionRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public GetPartitionRequest withTableName(String tableName) { setTableName(tableName); return this; }

    public java.util.List<String> getPartitionValues() { return partitionValues; }
    /**
     * A null argument leaves partitionValues null. Otherwise the elements go into a fresh
     * ArrayList, so the getter returns that copy and changes made through it alter this request.
     */
    public void setPartitionValues(java.util.Collection<String> partitionValues) { this.partitionValues = partitionValues == null ? null : new java.util.ArrayList<>(partitionValues); }
    public GetPartitionRequest withPartitionValues(java.util.Collection<String> partitionValues) { setPartitionValues(partitionValues); return this; }
    /**
     * The varargs array is wrapped by Arrays.asList and then copied by the setter. No arguments
     * give an empty list, and a null array makes Arrays.asList throw NullPointerException.
     */
    public GetPartitionRequest withPartitionValues(String... partitionValues) { setPartitionValues(java.util.Arrays.asList(partitionValues)); return this; }

    @Override public String toString() { return "GetPartitionRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "tableName: " + tableName + ", " + "partitionValues: " + partitionValues + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPartitionRequest)) return false;
        GetPartitionRequest other = (GetPartitionRequest) o;
        // Order matters in the partitionValues comparison, so ["a","b"] does not equal ["b","a"].
        // State held by AmazonWebServiceRequest is not compared.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(partitionValues, other.partitionValues);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, tableName, partitionValues); }
    /**
     * Field copying is left to super.clone, and nothing here duplicates the partitionValues list.
     * The cast relies on super.clone returning an object of the same runtime class.
     */
    @Override public GetPartitionRequest clone() { return (GetPartitionRequest) super.clone(); }
}
