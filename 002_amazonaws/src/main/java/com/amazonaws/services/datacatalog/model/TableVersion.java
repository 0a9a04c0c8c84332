package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class TableVersion implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {

    @Override public String toString() { return "TableVersion" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableVersion)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
    @Override public TableVersion clone() {
        try { return (TableVersion) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
