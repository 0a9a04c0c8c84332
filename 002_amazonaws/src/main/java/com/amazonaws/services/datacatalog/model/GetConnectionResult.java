package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetConnectionResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {
    private Connection connection;

    public Connection getConnection() { return connection; }
    public void setConnection(Connection connection) { this.connection = connection; }
    public GetConnectionResult withConnection(Connection connection) { setConnection(connection); return this; }

    @Override public String toString() { return "GetConnectionResult" + "{" + "connection: " + connection + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetConnectionResult)) return false;
        GetConnectionResult other = (GetConnectionResult) o;
        return java.util.Objects.equals(connection, other.connection);
    }
    @Override public int hashCode() { return java.util.Objects.hash(connection); }
}
