package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BatchCreatePartitionsResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private java.util.List<PartitionError> failed;

    public java.util.List<PartitionError> getFailed() { return failed; }
    public void setFailed(java.util.Collection<PartitionError> failed) { this.failed = failed == null ? null : new java.util.ArrayList<>(failed); }
    public BatchCreatePartitionsResult withFailed(java.util.Collection<PartitionError> failed) { setFailed(failed); return this; }
    public BatchCreatePartitionsResult withFailed(PartitionError... failed) { setFailed(java.util.Arrays.asList(failed)); return this; }

    @Override public String toString() { return "BatchCreatePartitionsResult" + "{" + "failed: " + failed + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatchCreatePartitionsResult)) return false;
        BatchCreatePartitionsResult other = (BatchCreatePartitionsResult) o;
        return java.util.Objects.equals(failed, other.failed);
    }
    @Override public int hashCode() { return java.util.Objects.hash(failed); }
}
