/*
 * Holds the inputs of a batch partition delete call: a namespace name, a table name and a list of
 * PartitionValueList entries naming the partitions to remove. Properties follow the getter, setter
 * and chaining with-method pattern, and toString, equals and hashCode cover these three fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BatchDeletePartitionsRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String namespaceName;
    private String tableName;
    private java.util.List<PartitionValueList> partitionsToDelete;

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public BatchDeletePartitionsRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public BatchDeletePartitionsRequest withTableName(String tableName) { setTableName(tableName); return this; }

    /**
     * Hands out the internal list, so a caller's edits go straight into the request.
     */
    public java.util.List<PartitionValueList> getPartitionsToDelete() { return partitionsToDelete; }
    /**
     * Null stays null; any other collection is copied into a fresh ArrayList, so the request keeps
     * its own list while sharing the element objects.
     */
    public void setPartitionsToDelete(java.util.Collection<PartitionValueList> partitionsToDelete) { this.partitionsToDelete = partitionsToDelete == null ? null : new java.util.ArrayList<>(partitionsToDelete); }
    public BatchDeletePartitionsRequest withPartitionsToDelete(java.util.Collection<PartitionValueList> partitionsToDelete) { setPartitionsToDelete(partitionsToDelete); return this; }
    public BatchDeletePartitionsRequest withPartitionsToDelete(PartitionValueList... partitionsToDelete) { setPartitionsToDelete(java.util.Arrays.asList(partitionsToDelete)); return this; }

    @Override public String toString() { return "BatchDeletePartitionsRequest" + "{" + "namespaceName: " + namespaceName + ", " + "tableName: " + tableName + ", " + "partitionsToDelete: " + partitionsToDelete + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false without reaching the field
        // comparisons.
        if (!(o instanceof BatchDeletePartitionsRequest)) return false;
        BatchDeletePartitionsRequest other = (BatchDeletePartitionsRequest) o;
        return java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(partitionsToDelete, other.partitionsToDelete);
    }
    @Override public int hashCode() { return java.util.Objects.hash(namespaceName, tableName, partitionsToDelete); }
    /**
     * The cast narrows the Object returned by the superclass clone, so callers receive this type
     * without casting.
     */
    @Override public BatchDeletePartitionsRequest clone() { return (BatchDeletePartitionsRequest) super.clone(); }
}
