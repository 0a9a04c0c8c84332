/*
 * Carries the response of a batch partition read as two lists, partitions and unprocessedKeys,
 * each settable from any collection or from inline values and chainable through with-methods.
 * Unlike the request types it is not Cloneable and has no clone method. equals and hashCode
 * compare both lists.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BatchGetPartitionsResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private java.util.List<Partition> partitions;
    private java.util.List<PartitionValueList> unprocessedKeys;

    public java.util.List<Partition> getPartitions() { return partitions; }
    public void setPartitions(java.util.Collection<Partition> partitions) { this.partitions = partitions == null ? null : new java.util.ArrayList<>(partitions); }
    public BatchGetPartitionsResult withPartitions(java.util.Collection<Partition> partitions) { setPartitions(partitions); return this; }
    public BatchGetPartitionsResult withPartitions(Partition... partitions) { setPartitions(java.util.Arrays.asList(partitions)); return this; }

    public java.util.List<PartitionValueList> getUnprocessedKeys() { return unprocessedKeys; }
    /**
     * A null collection clears the field; otherwise the keys are copied, so the result does not
     * follow later edits to the source collection.
     */
    public void setUnprocessedKeys(java.util.Collection<PartitionValueList> unprocessedKeys) { this.unprocessedKeys = unprocessedKeys == null ? null : new java.util.ArrayList<>(unprocessedKeys); }
    public BatchGetPartitionsResult withUnprocessedKeys(java.util.Collection<PartitionValueList> unprocessedKeys) { setUnprocessedKeys(unprocessedKeys); return this; }
    /**
     * Arrays.asList followed by the copy in setUnprocessedKeys gives a list independent of the
     * passed array.
     */
    public BatchGetPartitionsResult withUnprocessedKeys(PartitionValueList... unprocessedKeys) { setUnprocessedKeys(java.util.Arrays.asList(unprocessedKeys)); return this; }

    @Override public String toString() { return "BatchGetPartitionsResult" + "{" + "partitions: " + partitions + ", " + "unprocessedKeys: " + unprocessedKeys + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatchGetPartitionsResult)) return false;
        BatchGetPartitionsResult other = (BatchGetPartitionsResult) o;
        // Both lists must match in order and content; a result whose partitions are null differs
        // from one holding an empty list.
        return java.util.Objects.equals(partitions, other.partitions) && java.util.Objects.equals(unprocessedKeys, other.unprocessedKeys);
    }
    @Override public int hashCode() { return java.util.Objects.hash(partitions, unprocessedKeys); }
}
