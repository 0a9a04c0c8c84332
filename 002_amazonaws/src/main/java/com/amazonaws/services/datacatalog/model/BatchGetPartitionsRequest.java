/*
 * Holds the inputs of a batch partition read: a catalog id, database and table name, plus the list
 * of PartitionValueList keys to fetch. Fluent with-methods delegate to the setters and return
 * this, and the varargs overload lets keys be passed inline. equals and hashCode use the same four
 * fields, so two requests built with equal values hash alike.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BatchGetPartitionsRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String databaseName;
    private String tableName;
    /**
     * Stays null until a setter runs; the list setters never turn null into an empty list.
     */
    private java.util.List<PartitionValueList> partitionsToGet;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public BatchGetPartitionsRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getDatabaseName() { return databaseName; }
    public void setDatabaseName(String databaseName) { this.databaseName = databaseName; }
    public BatchGetPartitionsRequest withDatabaseName(String databaseName) { setDatabaseName(databaseName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public BatchGetPartitionsRequest withTableName(String tableName) { setTableName(tableName); return this; }

    public java.util.List<PartitionValueList> getPartitionsToGet() { return partitionsToGet; }
    /**
     * Copies into a new ArrayList: setting a collection of two keys and then adding a third to
     * that collection leaves this request with two.
     */
    public void setPartitionsToGet(java.util.Collection<PartitionValueList> partitionsToGet) { this.partitionsToGet = partitionsToGet == null ? null : new java.util.ArrayList<>(partitionsToGet); }
    public BatchGetPartitionsRequest withPartitionsToGet(java.util.Collection<PartitionValueList> partitionsToGet) { setPartitionsToGet(partitionsToGet); return this; }
    /**
     * A call with no arguments yields an empty list, which differs from null both in equals and in
     * toString, where it prints [] instead of null.
     */
    public BatchGetPartitionsRequest withPartitionsToGet(PartitionValueList... partitionsToGet) { setPartitionsToGet(java.util.Arrays.asList(partitionsToGet)); return this; }

    @Override public String toString() { return "BatchGetPartitionsRequest" + "{" + "catalogId: " + catalogId + ", " + "databaseName: " + databaseName + ", " + "tableName: " + tableName + ", " + "partitionsToGet: " + partitionsToGet + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatchGetPartitionsRequest)) return false;
        BatchGetPartitionsRequest other = (BatchGetPartitionsRequest) o;
        // Two requests that differ only in the order of their keys are unequal, because
        // List.equals compares element by element in position.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(databaseName, other.databaseName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(partitionsToGet, other.partitionsToGet);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, databaseName, tableName, partitionsToGet); }
    @Override public BatchGetPartitionsRequest clone() { return (BatchGetPartitionsRequest) super.clone(); }
}
