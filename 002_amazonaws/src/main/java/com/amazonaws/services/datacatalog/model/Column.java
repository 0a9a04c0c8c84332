/*
 * Describes one column by a name and a type string as a mutable bean with chaining with-methods
 * and value equality over both fields. It marshals through the shared ReflectiveJsonMarshaller
 * singleton rather than a column-specific marshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class Column implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String name;
    /**
     * The type is free text; nothing here checks it against a list of known types.
     */
    private String type;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Column withName(String name) { setName(name); return this; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Column withType(String type) { setType(type); return this; }

    @Override public String toString() { return "Column" + "{" + "name: " + name + ", " + "type: " + type + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Column)) return false;
        Column other = (Column) o;
        // Two columns are equal when name and type both match, with null matching null. hashCode
        // uses the same pair, so a Column works as a set element or map key as long as it is not
        // changed.
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(type, other.type);
    }
    @Override public int hashCode() { return java.util.Objects.hash(name, type); }
    @Override public Column clone() {
        try { return (Column) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
