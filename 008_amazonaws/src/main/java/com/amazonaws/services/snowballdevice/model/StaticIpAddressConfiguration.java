/*
 * Models a structure with no members. Because no field exists, toString prints "{}", any two
 * instances are equal and all of them share hash 1. A request holding one therefore differs from
 * another only by whether its reference is null.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.io.Serializable;

/**
 * A static IP address configuration (no member of it is modelled).
 */
public class StaticIpAddressConfiguration implements Serializable, Cloneable, StructuredPojo {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof StaticIpAddressConfiguration == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        return hashCode;
    }

    @Override
    public StaticIpAddressConfiguration clone() {
        try {
            // The class implements Cloneable directly, so super.clone() succeeds. The catch only
            // converts the checked exception the signature declares into an unchecked one.
            return (StaticIpAddressConfiguration) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }

    @com.amazonaws.annotation.SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // Serialization is handed to the singleton marshaller in the transform package, which
        // receives this object and the marshaller of the request being built.
        com.amazonaws.services.snowballdevice.model.transform.StaticIpAddressConfigurationMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
