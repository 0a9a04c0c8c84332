/*
 * Carries the inputs of a partition update: a catalog id, a namespace name, a table name, a list
 * of partition values and a Partition. It extends the SDK request base class and exposes each
 * field through a getter, a setter and a chaining with method that returns this. It compares,
 * hashes and prints all five fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class UpdatePartitionRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    private String tableName;
    /**
     * Null until set; the list setter copies its input, while partition is kept by reference.
     */
    private java.util.List<String> partitionValueList;
    private Partition partition;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public UpdatePartitionRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public UpdatePartitionRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public UpdatePartitionRequest withTableName(String tableName) { setTableName(tableName); return this; }

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public java.util.List<String> getPartitionValueList() { return partitionValueList; }
    /**
     * Copies into a new ArrayList; a null collection leaves the field null.
     */
    public void setPartitionValueList(java.util.Collection<String> partitionValueList) { this.partitionValueList = partitionValueList == null ? null : new java.util.ArrayList<>(partitionValueList); }
    public UpdatePartitionRequest withPartitionValueList(java.util.Collection<String> partitionValueList) { setPartitionValueList(partitionValueList); return this; }
    /**
     * Values keep their given order, and calling this with no arguments stores an empty list.
     */
    public UpdatePartitionRequest withPartitionValueList(String... partitionValueList) { setPartitionValueList(java.util.Arrays.asList(partitionValueList)); return this; }

    public Partition getPartition() { return partition; }
    public void setPartition(Partition partition) { this.partition = partition; }
    public UpdatePartitionRequest withPartition(Partition partition) { setPartition(partition); return this; }

    @Override public String toString() { return "UpdatePartitionRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "tableName: " + tableName + ", " + "partitionValueList: " + partitionValueList + ", " + "partition: " + partition + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdatePartitionRequest)) return false;
        UpdatePartitionRequest other = (UpdatePartitionRequest) o;
        // Compares only the five fields declared here and never calls the base class equals; the
        // value lists must match in order, so [us, east] differs from [east, us].
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(partitionValueList, other.partitionValueList) && java.util.Objects.equals(partition, other.partition);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, tableName, partitionValueList, partition); }
    /**
     * Casts the result of the base class clone, so what gets copied is decided by that base
     * method.
     */
    @Override public UpdatePartitionRequest clone() { return (UpdatePartitionRequest) super.clone(); }
}
