/*
 * Carries the two string arguments of a delete-connection call, a catalog id and a connection
 * name, and both are null until set. Setters and chained with-methods fill them. equals and
 * hashCode compare both by value, and toString prints both, showing "null" for an unset one.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DeleteConnectionRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String connectionName;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public DeleteConnectionRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getConnectionName() { return connectionName; }
    public void setConnectionName(String connectionName) { this.connectionName = connectionName; }
    public DeleteConnectionRequest withConnectionName(String connectionName) { setConnectionName(connectionName); return this; }

    @Override public String toString() { return "DeleteConnectionRequest" + "{" + "catalogId: " + catalogId + ", " + "connectionName: " + connectionName + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteConnectionRequest)) return false;
        DeleteConnectionRequest other = (DeleteConnectionRequest) o;
        // Objects.equals lets null match null, so two fresh requests with nothing set are equal,
        // while one with only catalogId "c1" set differs from an empty one.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(connectionName, other.connectionName);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, connectionName); }
    @Override public DeleteConnectionRequest clone() { return (DeleteConnectionRequest) super.clone(); }
}
