/*
 * Describes one device as a structured value with six fields: id, unlock status, active network
 * interface, a list of physical network interfaces, cluster association and network reachability.
 * Callers fill it with plain setters or with chained with-methods that return this. toString,
 * equals and hashCode all visit the six fields in the same order and treat null as a value of its
 * own. marshall passes this device and the supplied ProtocolMarshaller to the DeviceMarshaller
 * instance.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.io.Serializable;

/**
 * A device as the service describes it.
 */
public class Device implements Serializable, Cloneable, StructuredPojo {

    private String deviceId;
    private UnlockStatus unlockStatus;
    private NetworkInterface activeNetworkInterface;
    /**
     * When set through setPhysicalNetworkInterfaces, this field holds its own ArrayList. The
     * getter hands out that list directly, so a caller that changes the returned list changes this
     * device.
     */
    private java.util.List<PhysicalNetworkInterface> physicalNetworkInterfaces;
    private ClusterAssociation clusterAssociation;
    private NetworkReachability networkReachability;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Device withDeviceId(String deviceId) {
        setDeviceId(deviceId);
        return this;
    }

    public void setUnlockStatus(UnlockStatus unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public UnlockStatus getUnlockStatus() {
        return this.unlockStatus;
    }

    public Device withUnlockStatus(UnlockStatus unlockStatus) {
        setUnlockStatus(unlockStatus);
        return this;
    }

    public void setActiveNetworkInterface(NetworkInterface activeNetworkInterface) {
        this.activeNetworkInterface = activeNetworkInterface;
    }

    public NetworkInterface getActiveNetworkInterface() {
        return this.activeNetworkInterface;
    }

    public Device withActiveNetworkInterface(NetworkInterface activeNetworkInterface) {
        setActiveNetworkInterface(activeNetworkInterface);
        return this;
    }

    public java.util.List<PhysicalNetworkInterface> getPhysicalNetworkInterfaces() {
        // Returns the stored list itself, not a copy. It is null until a list is set or appended
        // to.
        return physicalNetworkInterfaces;
    }

    public void setPhysicalNetworkInterfaces(java.util.Collection<PhysicalNetworkInterface> physicalNetworkInterfaces) {
        // Copies the given collection into a new ArrayList, so later changes to the caller's
        // collection do not show up here. Passing null clears the field to null rather than
        // leaving an empty list.
        this.physicalNetworkInterfaces = physicalNetworkInterfaces == null ? null : new java.util.ArrayList<PhysicalNetworkInterface>(physicalNetworkInterfaces);
    }

    public Device withPhysicalNetworkInterfaces(PhysicalNetworkInterface... physicalNetworkInterfaces) {
        // Only when no list exists yet is one created, sized to the argument count. Later calls
        // append to the existing list, so withPhysicalNetworkInterfaces(a) followed by
        // withPhysicalNetworkInterfaces(b) gives [a, b].
        if (this.physicalNetworkInterfaces == null) {
            setPhysicalNetworkInterfaces(new java.util.ArrayList<PhysicalNetworkInterface>(physicalNetworkInterfaces.length));
        }
        // A null varargs array throws NullPointerException: at the length read above when no list
        // exists yet, and otherwise here in the loop.
        for (PhysicalNetworkInterface ele : physicalNetworkInterfaces) {
            this.physicalNetworkInterfaces.add(ele);
        }
        return this;
    }

    public Device withPhysicalNetworkInterfaces(java.util.Collection<PhysicalNetworkInterface> physicalNetworkInterfaces) {
        // Unlike the varargs form, this replaces any existing list with a copy of the collection
        // instead of appending to it.
        setPhysicalNetworkInterfaces(physicalNetworkInterfaces);
        return this;
    }

    public void setClusterAssociation(ClusterAssociation clusterAssociation) {
        this.clusterAssociation = clusterAssociation;
    }

    public ClusterAssociation getClusterAssociation() {
        return this.clusterAssociation;
    }

    public Device withClusterAssociation(ClusterAssociation clusterAssociation) {
        setClusterAssociation(clusterAssociation);
        return this;
    }

    public void setNetworkReachability(NetworkReachability networkReachability) {
        this.networkReachability = networkReachability;
    }

    public NetworkReachability getNetworkReachability() {
        return this.networkReachability;
    }

    public Device withNetworkReachability(NetworkReachability networkReachability) {
        setNetworkReachability(networkReachability);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // A comma follows every field except network reachability. When later fields are null, the
        // text can therefore end in a comma, for example {DeviceId: d1,}.
        if (getDeviceId() != null)
            sb.append("DeviceId: " + getDeviceId() + ",");
        if (getUnlockStatus() != null)
            sb.append("UnlockStatus: " + getUnlockStatus() + ",");
        if (getActiveNetworkInterface() != null)
            sb.append("ActiveNetworkInterface: " + getActiveNetworkInterface() + ",");
        if (getPhysicalNetworkInterfaces() != null)
            sb.append("PhysicalNetworkInterfaces: " + getPhysicalNetworkInterfaces() + ",");
        if (getClusterAssociation() != null)
            sb.append("ClusterAssociation: " + getClusterAssociation() + ",");
        if (getNetworkReachability() != null)
            sb.append("NetworkReachability: " + getNetworkReachability());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof Device == false)
            return false;
        Device other = (Device) obj;
        // Every field pair is checked in turn: differing nullness fails first, and then a non-null
        // value must equal the other side's. The interface list is compared element by element in
        // order through List.equals.
        if (other.getDeviceId() == null ^ this.getDeviceId() == null)
            return false;
        if (other.getDeviceId() != null && other.getDeviceId().equals(this.getDeviceId()) == false)
            return false;
        if (other.getUnlockStatus() == null ^ this.getUnlockStatus() == null)
            return false;
        if (other.getUnlockStatus() != null && other.getUnlockStatus().equals(this.getUnlockStatus()) == false)
            return false;
        if (other.getActiveNetworkInterface() == null ^ this.getActiveNetworkInterface() == null)
            return false;
        if (other.getActiveNetworkInterface() != null && other.getActiveNetworkInterface().equals(this.getActiveNetworkInterface()) == false)
            return false;
        if (other.getPhysicalNetworkInterfaces() == null ^ this.getPhysicalNetworkInterfaces() == null)
            return false;
        if (other.getPhysicalNetworkInterfaces() != null && other.getPhysicalNetworkInterfaces().equals(this.getPhysicalNetworkInterfaces()) == false)
            return false;
        if (other.getClusterAssociation() == null ^ this.getClusterAssociation() == null)
            return false;
        if (other.getClusterAssociation() != null && other.getClusterAssociation().equals(this.getClusterAssociation()) == false)
            return false;
        if (other.getNetworkReachability() == null ^ this.getNetworkReachability() == null)
            return false;
        if (other.getNetworkReachability() != null && other.getNetworkReachability().equals(this.getNetworkReachability()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Each step multiplies the running value by 31 before adding the field's hash, and null
        // adds 0. With all six fields null, the result is 31^6 = 887503681.
        hashCode = prime * hashCode + ((getDeviceId() == null) ? 0 : getDeviceId().hashCode());
        hashCode = prime * hashCode + ((getUnlockStatus() == null) ? 0 : getUnlockStatus().hashCode());
        hashCode = prime * hashCode + ((getActiveNetworkInterface() == null) ? 0 : getActiveNetworkInterface().hashCode());
        // List.hashCode depends on element order, so the same interfaces in a different order
        // usually hash differently. This matches equals, which also compares in order.
        hashCode = prime * hashCode + ((getPhysicalNetworkInterfaces() == null) ? 0 : getPhysicalNetworkInterfaces().hashCode());
        hashCode = prime * hashCode + ((getClusterAssociation() == null) ? 0 : getClusterAssociation().hashCode());
        hashCode = prime * hashCode + ((getNetworkReachability() == null) ? 0 : getNetworkReachability().hashCode());
        return hashCode;
    }

    @Override
    public Device clone() {
        try {
            // CloneNotSupportedException is not expected because the class implements Cloneable,
            // so it is rethrown as IllegalStateException rather than declared.
            return (Device) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }

    @com.amazonaws.annotation.SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // Serialisation is delegated to the DeviceMarshaller returned by getInstance, which
        // receives this device together with the protocol marshaller passed in.
        com.amazonaws.services.snowballdevice.model.transform.DeviceMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
