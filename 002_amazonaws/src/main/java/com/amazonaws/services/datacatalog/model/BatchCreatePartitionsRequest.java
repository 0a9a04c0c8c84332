/*
 * Holds the inputs of a batch partition create call: a catalog id, a namespace, database and table
 * name, and a list of Partition values. Each property has a getter, a setter and a fluent
 * with-method that calls the setter and returns this, so a request can be built in one chained
 * expression. toString, equals and hashCode all cover the same five fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BatchCreatePartitionsRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    private String databaseName;
    private String tableName;
    private java.util.List<Partition> partitions;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public BatchCreatePartitionsRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public BatchCreatePartitionsRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getDatabaseName() { return databaseName; }
    public void setDatabaseName(String databaseName) { this.databaseName = databaseName; }
    public BatchCreatePartitionsRequest withDatabaseName(String databaseName) { setDatabaseName(databaseName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public BatchCreatePartitionsRequest withTableName(String tableName) { setTableName(tableName); return this; }

    /**
     * Returns the stored list itself, not a copy, so changing it alters this request and its
     * equals and hashCode results.
     */
    public java.util.List<Partition> getPartitions() { return partitions; }
    /**
     * Copies the collection into a new ArrayList, so later changes to the caller's collection are
     * not seen, though the Partition objects themselves are shared; null leaves the field null
     * rather than empty.
     */
    public void setPartitions(java.util.Collection<Partition> partitions) { this.partitions = partitions == null ? null : new java.util.ArrayList<>(partitions); }
    public BatchCreatePartitionsRequest withPartitions(java.util.Collection<Partition> partitions) { setPartitions(partitions); return this; }
    /**
     * Wraps the array with Arrays.asList and copies it through setPartitions; calling
     * withPartitions() with no arguments stores an empty list, not null.
     */
    public BatchCreatePartitionsRequest withPartitions(Partition... partitions) { setPartitions(java.util.Arrays.asList(partitions)); return this; }

    @Override public String toString() { return "BatchCreatePartitionsRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "databaseName: " + databaseName + ", " + "tableName: " + tableName + ", " + "partitions: " + partitions + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatchCreatePartitionsRequest)) return false;
        BatchCreatePartitionsRequest other = (BatchCreatePartitionsRequest) o;
        // Objects.equals is null-safe and list equality is ordered, so partitions [a, b] and [b,
        // a] make two otherwise equal requests unequal.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(databaseName, other.databaseName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(partitions, other.partitions);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, databaseName, tableName, partitions); }
    @Override public BatchCreatePartitionsRequest clone() { return (BatchCreatePartitionsRequest) super.clone(); }
}
