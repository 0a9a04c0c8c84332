package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class Namespace implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Namespace withName(String name) { setName(name); return this; }

    @Override public String toString() { return "Namespace" + "{" + "name: " + name + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Namespace)) return false;
        Namespace other = (Namespace) o;
        return java.util.Objects.equals(name, other.name);
    }
    @Override public int hashCode() { return java.util.Objects.hash(name); }
    @Override public Namespace clone() {
        try { return (Namespace) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
