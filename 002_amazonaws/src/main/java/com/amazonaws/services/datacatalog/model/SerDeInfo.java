/*
 * Holds a serialization library name and a string parameter map as one value object, with
 * field-by-field equality and hashing, a shallow clone, and serialization passed to a shared
 * marshaller instance. Each with method calls its setter and returns this, so calls can be
 * chained.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class SerDeInfo implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String serializationLibrary;
    private java.util.Map<String, String> parameters;

    public String getSerializationLibrary() { return serializationLibrary; }
    public void setSerializationLibrary(String serializationLibrary) { this.serializationLibrary = serializationLibrary; }
    public SerDeInfo withSerializationLibrary(String serializationLibrary) { setSerializationLibrary(serializationLibrary); return this; }

    public java.util.Map<String, String> getParameters() { return parameters; }
    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show through
     * getParameters, equals and hashCode.
     */
    public void setParameters(java.util.Map<String, String> parameters) { this.parameters = parameters; }
    public SerDeInfo withParameters(java.util.Map<String, String> parameters) { setParameters(parameters); return this; }

    @Override public String toString() { return "SerDeInfo" + "{" + "serializationLibrary: " + serializationLibrary + ", " + "parameters: " + parameters + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SerDeInfo)) return false;
        SerDeInfo other = (SerDeInfo) o;
        // Objects.equals is null-safe, so two instances with both fields null are equal; hashCode
        // hashes the same two fields in the same order to stay consistent with this.
        return java.util.Objects.equals(serializationLibrary, other.serializationLibrary) && java.util.Objects.equals(parameters, other.parameters);
    }
    @Override public int hashCode() { return java.util.Objects.hash(serializationLibrary, parameters); }
    @Override public SerDeInfo clone() {
        // Object.clone copies fields by reference, so the clone shares the parameters map; the
        // catch cannot fire because the class implements Cloneable.
        try { return (SerDeInfo) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
