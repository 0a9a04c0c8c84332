/*
 * Carries the input of a create-connection call: a catalog id, a connection name, and the same
 * type, properties and physical requirements fields that Connection holds. It has no marshall
 * method; instead it extends AmazonWebServiceRequest. Every setter stores its argument as given,
 * with chaining with-methods. equals, hashCode and toString span all five fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class CreateConnectionRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    /**
     * Null until set; nothing in this class supplies a default value.
     */
    private String catalogId;
    private String name;
    private String connectionType;
    /**
     * Held by reference, like the setter's argument, so the caller's later map edits show here.
     * Keys such as the ConnectionPropertyKey value USERNAME are plain strings in this map.
     */
    private java.util.Map<String, String> connectionProperties;
    private PhysicalConnectionRequirements physicalConnectionRequirements;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public CreateConnectionRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public CreateConnectionRequest withName(String name) { setName(name); return this; }

    public String getConnectionType() { return connectionType; }
    public void setConnectionType(String connectionType) { this.connectionType = connectionType; }
    public CreateConnectionRequest withConnectionType(String connectionType) { setConnectionType(connectionType); return this; }
    /**
     * Uses the same conversion as Connection: stores the enum's toString, so JDBC in gives the
     * string JDBC, and null gives null.
     */
    public CreateConnectionRequest withConnectionType(ConnectionType connectionType) { setConnectionType(connectionType == null ? null : connectionType.toString()); return this; }

    public java.util.Map<String, String> getConnectionProperties() { return connectionProperties; }
    public void setConnectionProperties(java.util.Map<String, String> connectionProperties) { this.connectionProperties = connectionProperties; }
    public CreateConnectionRequest withConnectionProperties(java.util.Map<String, String> connectionProperties) { setConnectionProperties(connectionProperties); return this; }

    public PhysicalConnectionRequirements getPhysicalConnectionRequirements() { return physicalConnectionRequirements; }
    public void setPhysicalConnectionRequirements(PhysicalConnectionRequirements physicalConnectionRequirements) { this.physicalConnectionRequirements = physicalConnectionRequirements; }
    public CreateConnectionRequest withPhysicalConnectionRequirements(PhysicalConnectionRequirements physicalConnectionRequirements) { setPhysicalConnectionRequirements(physicalConnectionRequirements); return this; }

    @Override public String toString() { return "CreateConnectionRequest" + "{" + "catalogId: " + catalogId + ", " + "name: " + name + ", " + "connectionType: " + connectionType + ", " + "connectionProperties: " + connectionProperties + ", " + "physicalConnectionRequirements: " + physicalConnectionRequirements + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreateConnectionRequest)) return false;
        CreateConnectionRequest other = (CreateConnectionRequest) o;
        // All five fields must match, null-safely. The map compares entry by entry per Map.equals,
        // and the requirements object compares by its own equals.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(connectionType, other.connectionType) && java.util.Objects.equals(connectionProperties, other.connectionProperties) && java.util.Objects.equals(physicalConnectionRequirements, other.physicalConnectionRequirements);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, name, connectionType, connectionProperties, physicalConnectionRequirements); }
    /**
     * super.clone is AmazonWebServiceRequest's; the override only narrows the return type, so
     * callers get a CreateConnectionRequest without casting.
     */
    @Override public CreateConnectionRequest clone() { return (CreateConnectionRequest) super.clone(); }
}
