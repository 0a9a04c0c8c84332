/*
 * Holds one row of result data as an ordered list of strings and marshalls itself through
 * ResultRowMarshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class ResultRow implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private java.util.List<String> rowData;

    public java.util.List<String> getRowData() { return rowData; }
    /**
     * Copies the input into a new ArrayList, so the row keeps its own list. Null input leaves the
     * field null.
     */
    public void setRowData(java.util.Collection<String> rowData) { this.rowData = rowData == null ? null : new java.util.ArrayList<>(rowData); }
    public ResultRow withRowData(java.util.Collection<String> rowData) { setRowData(rowData); return this; }
    /**
     * withRowData("x", "y") stores [x, y], and calling it with no arguments stores an empty list.
     * A null array throws NullPointerException.
     */
    public ResultRow withRowData(String... rowData) { setRowData(java.util.Arrays.asList(rowData)); return this; }

    @Override public String toString() { return "ResultRow" + "{" + "rowData: " + rowData + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResultRow)) return false;
        ResultRow other = (ResultRow) o;
        // Rows are equal only when their cell lists match in both content and order.
        return java.util.Objects.equals(rowData, other.rowData);
    }
    @Override public int hashCode() { return java.util.Objects.hash(rowData); }
    @Override public ResultRow clone() {
        // The clone shares the row list with the original.
        try { return (ResultRow) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ResultRowMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
