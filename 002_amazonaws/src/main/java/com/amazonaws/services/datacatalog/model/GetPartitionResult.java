package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetPartitionResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private Partition partition;

    public Partition getPartition() { return partition; }
    public void setPartition(Partition partition) { this.partition = partition; }
    public GetPartitionResult withPartition(Partition partition) { setPartition(partition); return this; }

    @Override public String toString() { return "GetPartitionResult" + "{" + "partition: " + partition + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPartitionResult)) return false;
        GetPartitionResult other = (GetPartitionResult) o;
        return java.util.Objects.equals(partition, other.partition);
    }
    @Override public int hashCode() { return java.util.Objects.hash(partition); }
}
