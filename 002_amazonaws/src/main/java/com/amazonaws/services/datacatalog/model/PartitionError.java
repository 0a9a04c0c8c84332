/*
 * Pairs the values that identify one partition with the error detail reported for it, and
 * marshalls itself through the shared reflective JSON marshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class PartitionError implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private java.util.List<String> partitionValues;
    private ErrorDetail error;

    public java.util.List<String> getPartitionValues() { return partitionValues; }
    /**
     * Copies the incoming collection into a new ArrayList, so the caller's later edits are not
     * seen. Null input keeps the field null rather than empty.
     */
    public void setPartitionValues(java.util.Collection<String> partitionValues) { this.partitionValues = partitionValues == null ? null : new java.util.ArrayList<>(partitionValues); }
    public PartitionError withPartitionValues(java.util.Collection<String> partitionValues) { setPartitionValues(partitionValues); return this; }
    /**
     * The array is wrapped and then copied, so withPartitionValues("a", "b") stores the list [a,
     * b]. A null array throws NullPointerException.
     */
    public PartitionError withPartitionValues(String... partitionValues) { setPartitionValues(java.util.Arrays.asList(partitionValues)); return this; }

    public ErrorDetail getError() { return error; }
    public void setError(ErrorDetail error) { this.error = error; }
    public PartitionError withError(ErrorDetail error) { setError(error); return this; }

    @Override public String toString() { return "PartitionError" + "{" + "partitionValues: " + partitionValues + ", " + "error: " + error + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartitionError)) return false;
        PartitionError other = (PartitionError) o;
        // Compares the error with Objects.equals, so the result depends on how ErrorDetail defines
        // its own equality.
        return java.util.Objects.equals(partitionValues, other.partitionValues) && java.util.Objects.equals(error, other.error);
    }
    @Override public int hashCode() { return java.util.Objects.hash(partitionValues, error); }
    @Override public PartitionError clone() {
        // The copy shares the partition values list and the error detail with the original.
        try { return (PartitionError) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
