package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetTableResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private Table table;

    public Table getTable() { return table; }
    public void setTable(Table table) { this.table = table; }
    public GetTableResult withTable(Table table) { setTable(table); return this; }

    @Override public String toString() { return "GetTableResult" + "{" + "table: " + table + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTableResult)) return false;
        GetTableResult other = (GetTableResult) o;
        return java.util.Objects.equals(table, other.table);
    }
    @Override public int hashCode() { return java.util.Objects.hash(table); }
}
