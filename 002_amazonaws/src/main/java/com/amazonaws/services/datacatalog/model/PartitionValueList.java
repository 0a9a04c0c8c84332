/*
 * Wraps one ordered list of partition values and marshalls it through the shared reflective JSON
 * marshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class PartitionValueList implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private java.util.List<String> values;

    public java.util.List<String> getValues() { return values; }
    /**
     * Stores a private ArrayList copy, or null for null input. The getter returns that copy
     * itself, so changes made through it alter this object.
     */
    public void setValues(java.util.Collection<String> values) { this.values = values == null ? null : new java.util.ArrayList<>(values); }
    public PartitionValueList withValues(java.util.Collection<String> values) { setValues(values); return this; }
    public PartitionValueList withValues(String... values) { setValues(java.util.Arrays.asList(values)); return this; }

    @Override public String toString() { return "PartitionValueList" + "{" + "values: " + values + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartitionValueList)) return false;
        PartitionValueList other = (PartitionValueList) o;
        // Order matters here: [a, b] and [b, a] are unequal. Two null lists compare equal, but an
        // empty list and null do not.
        return java.util.Objects.equals(values, other.values);
    }
    @Override public int hashCode() { return java.util.Objects.hash(values); }
    @Override public PartitionValueList clone() {
        // Shallow copy: the clone and the original share the same list.
        try { return (PartitionValueList) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
