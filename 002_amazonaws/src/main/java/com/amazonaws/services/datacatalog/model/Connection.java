/*
 * Describes a connection by a type string, a string-to-string property map and a nested
 * PhysicalConnectionRequirements, as a mutable bean with chaining with-methods. The type can be
 * set either as raw text or from the ConnectionType enum, which stores its wire value. equals,
 * hashCode and toString cover all three fields and delegate to the requirements object's own
 * methods. marshall passes the object to the shared ReflectiveJsonMarshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class Connection implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String connectionType;
    /**
     * Keys are plain strings; ConnectionPropertyKey.toString gives values such as
     * JDBC_CONNECTION_URL to use here. The setter keeps the caller's map reference, so later edits
     * to that map change this object and its hash.
     */
    private java.util.Map<String, String> connectionProperties;
    private PhysicalConnectionRequirements physicalConnectionRequirements;

    public String getConnectionType() { return connectionType; }
    public void setConnectionType(String connectionType) { this.connectionType = connectionType; }
    public Connection withConnectionType(String connectionType) { setConnectionType(connectionType); return this; }
    /**
     * Stores the enum's toString, so ConnectionType.JDBC becomes the string JDBC and a null enum
     * clears the field. A bare null literal argument does not compile, because it matches both
     * overloads equally.
     */
    public Connection withConnectionType(ConnectionType connectionType) { setConnectionType(connectionType == null ? null : connectionType.toString()); return this; }

    public java.util.Map<String, String> getConnectionProperties() { return connectionProperties; }
    public void setConnectionProperties(java.util.Map<String, String> connectionProperties) { this.connectionProperties = connectionProperties; }
    public Connection withConnectionProperties(java.util.Map<String, String> connectionProperties) { setConnectionProperties(connectionProperties); return this; }

    public PhysicalConnectionRequirements getPhysicalConnectionRequirements() { return physicalConnectionRequirements; }
    public void setPhysicalConnectionRequirements(PhysicalConnectionRequirements physicalConnectionRequirements) { this.physicalConnectionRequirements = physicalConnectionRequirements; }
    public Connection withPhysicalConnectionRequirements(PhysicalConnectionRequirements physicalConnectionRequirements) { setPhysicalConnectionRequirements(physicalConnectionRequirements); return this; }

    @Override public String toString() { return "Connection" + "{" + "connectionType: " + connectionType + ", " + "connectionProperties: " + connectionProperties + ", " + "physicalConnectionRequirements: " + physicalConnectionRequirements + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Connection)) return false;
        Connection other = (Connection) o;
        return java.util.Objects.equals(connectionType, other.connectionType) && java.util.Objects.equals(connectionProperties, other.connectionProperties) && java.util.Objects.equals(physicalConnectionRequirements, other.physicalConnectionRequirements);
    }
    @Override public int hashCode() { return java.util.Objects.hash(connectionType, connectionProperties, physicalConnectionRequirements); }
    @Override public Connection clone() {
        // Object.clone is shallow, so the copy shares the same properties map and requirements
        // object with the original.
        try { return (Connection) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
