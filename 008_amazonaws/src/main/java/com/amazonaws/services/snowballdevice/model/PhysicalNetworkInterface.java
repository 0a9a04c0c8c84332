/*
 * Models one physical network interface, identified by a single string id. The id is set through
 * setPhysicalNetworkInterfaceId or its chaining form, and toString, equals and hashCode all read
 * it through the getter, so two instances are equal exactly when their ids are both null or equal
 * strings. marshall passes the object to the singleton PhysicalNetworkInterfaceMarshaller for
 * serialization.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.io.Serializable;

/**
 * A physical network interface of the device.
 */
public class PhysicalNetworkInterface implements Serializable, Cloneable, StructuredPojo {

    private String physicalNetworkInterfaceId;

    public void setPhysicalNetworkInterfaceId(String physicalNetworkInterfaceId) {
        this.physicalNetworkInterfaceId = physicalNetworkInterfaceId;
    }

    public String getPhysicalNetworkInterfaceId() {
        return this.physicalNetworkInterfaceId;
    }

    public PhysicalNetworkInterface withPhysicalNetworkInterfaceId(String physicalNetworkInterfaceId) {
        setPhysicalNetworkInterfaceId(physicalNetworkInterfaceId);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getPhysicalNetworkInterfaceId() != null)
            sb.append("PhysicalNetworkInterfaceId: " + getPhysicalNetworkInterfaceId());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof PhysicalNetworkInterface == false)
            return false;
        PhysicalNetworkInterface other = (PhysicalNetworkInterface) obj;
        // The XOR is true when exactly one side is null, which rejects a null id against a set one
        // before String.equals is reached.
        if (other.getPhysicalNetworkInterfaceId() == null ^ this.getPhysicalNetworkInterfaceId() == null)
            return false;
        if (other.getPhysicalNetworkInterfaceId() != null && other.getPhysicalNetworkInterfaceId().equals(this.getPhysicalNetworkInterfaceId()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // A null id adds 0, so an unset object hashes to 31*1+0 = 31.
        hashCode = prime * hashCode + ((getPhysicalNetworkInterfaceId() == null) ? 0 : getPhysicalNetworkInterfaceId().hashCode());
        return hashCode;
    }

    @Override
    public PhysicalNetworkInterface clone() {
        try {
            // Object.clone copies fields one by one, so the clone shares the id String, which
            // cannot be changed.
            return (PhysicalNetworkInterface) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }

    @com.amazonaws.annotation.SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.snowballdevice.model.transform.PhysicalNetworkInterfaceMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
