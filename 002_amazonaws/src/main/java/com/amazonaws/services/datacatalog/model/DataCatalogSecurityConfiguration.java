/*
 * Holds two optional nested settings of a catalog's security setup and passes itself to a shared
 * marshaller when it is serialized. Values are filled by plain setters or by the with-methods,
 * which call those setters and return this so calls can be chained. Equality, hashing and the text
 * form all cover both fields, so two instances whose nested values are equal compare equal and
 * hash alike.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DataCatalogSecurityConfiguration implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    /**
     * Null until set; toString then prints "null" for it, and equals treats two nulls as a match.
     */
    private EncryptionAtRest encryptionAtRest;
    private ConnectionPasswordEncryption connectionPasswordEncryption;

    public EncryptionAtRest getEncryptionAtRest() { return encryptionAtRest; }
    public void setEncryptionAtRest(EncryptionAtRest encryptionAtRest) { this.encryptionAtRest = encryptionAtRest; }
    /**
     * Goes through the setter rather than writing the field, so any logic later added to
     * setEncryptionAtRest also applies to chained calls.
     */
    public DataCatalogSecurityConfiguration withEncryptionAtRest(EncryptionAtRest encryptionAtRest) { setEncryptionAtRest(encryptionAtRest); return this; }

    public ConnectionPasswordEncryption getConnectionPasswordEncryption() { return connectionPasswordEncryption; }
    public void setConnectionPasswordEncryption(ConnectionPasswordEncryption connectionPasswordEncryption) { this.connectionPasswordEncryption = connectionPasswordEncryption; }
    public DataCatalogSecurityConfiguration withConnectionPasswordEncryption(ConnectionPasswordEncryption connectionPasswordEncryption) { setConnectionPasswordEncryption(connectionPasswordEncryption); return this; }

    @Override public String toString() { return "DataCatalogSecurityConfiguration" + "{" + "encryptionAtRest: " + encryptionAtRest + ", " + "connectionPasswordEncryption: " + connectionPasswordEncryption + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataCatalogSecurityConfiguration)) return false;
        DataCatalogSecurityConfiguration other = (DataCatalogSecurityConfiguration) o;
        return java.util.Objects.equals(encryptionAtRest, other.encryptionAtRest) && java.util.Objects.equals(connectionPasswordEncryption, other.connectionPasswordEncryption);
    }
    @Override public int hashCode() { return java.util.Objects.hash(encryptionAtRest, connectionPasswordEncryption); }
    @Override public DataCatalogSecurityConfiguration clone() {
        // The class implements Cloneable, so super.clone is not expected to throw; the catch only
        // turns the checked exception into an unchecked one.
        try { return (DataCatalogSecurityConfiguration) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    /**
     * Hands this object and the protocol marshaller to the marshaller's singleton, which writes
     * the fields; the annotation marks the method as internal to the SDK.
     */
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.DataCatalogSecurityConfigurationMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
