/*
 * Collects the inputs of a CreateVirtualNetworkInterface call: a physical network interface id, an
 * IP address assignment string and an optional static IP configuration. Each field has a setter, a
 * getter and a with-method that calls the setter and returns this for chaining; nothing is
 * validated. toString, equals and hashCode each walk the three fields in declaration order and
 * treat null as absent.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the CreateVirtualNetworkInterface operation.
 */
public class CreateVirtualNetworkInterfaceRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * Held as a raw string; nothing in this class checks its format.
     */
    private String physicalNetworkInterfaceId;
    private String ipAddressAssignment;
    /**
     * A null value is skipped by toString, counts as 0 in hashCode and matches only another null
     * in equals.
     */
    private StaticIpAddressConfiguration staticIpAddressConfiguration;

    public void setPhysicalNetworkInterfaceId(String physicalNetworkInterfaceId) {
        this.physicalNetworkInterfaceId = physicalNetworkInterfaceId;
    }

    public String getPhysicalNetworkInterfaceId() {
        return this.physicalNetworkInterfaceId;
    }

    /**
     * Returns this after setting, so calls chain, e.g. new
     * CreateVirtualNetworkInterfaceRequest().withPhysicalNetworkInterfaceId(id).withIpAddressAssignment(a).
     */
    public CreateVirtualNetworkInterfaceRequest withPhysicalNetworkInterfaceId(String physicalNetworkInterfaceId) {
        setPhysicalNetworkInterfaceId(physicalNetworkInterfaceId);
        return this;
    }

    public void setIpAddressAssignment(String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
    }

    public String getIpAddressAssignment() {
        return this.ipAddressAssignment;
    }

    public CreateVirtualNetworkInterfaceRequest withIpAddressAssignment(String ipAddressAssignment) {
        setIpAddressAssignment(ipAddressAssignment);
        return this;
    }

    public void setStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
    }

    public StaticIpAddressConfiguration getStaticIpAddressConfiguration() {
        return this.staticIpAddressConfiguration;
    }

    public CreateVirtualNetworkInterfaceRequest withStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        setStaticIpAddressConfiguration(staticIpAddressConfiguration);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // With all three fields set the text is {PhysicalNetworkInterfaceId:
        // A,IpAddressAssignment: B,StaticIpAddressConfiguration: C}; with only the first set it is
        // {PhysicalNetworkInterfaceId: A,}.
        if (getPhysicalNetworkInterfaceId() != null)
            sb.append("PhysicalNetworkInterfaceId: " + getPhysicalNetworkInterfaceId() + ",");
        if (getIpAddressAssignment() != null)
            sb.append("IpAddressAssignment: " + getIpAddressAssignment() + ",");
        if (getStaticIpAddressConfiguration() != null)
            sb.append("StaticIpAddressConfiguration: " + getStaticIpAddressConfiguration());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof CreateVirtualNetworkInterfaceRequest == false)
            return false;
        CreateVirtualNetworkInterfaceRequest other = (CreateVirtualNetworkInterfaceRequest) obj;
        // The XOR rejects the case where exactly one side is null, and the following equals
        // compares values only when both are set; two nulls count as a match.
        if (other.getPhysicalNetworkInterfaceId() == null ^ this.getPhysicalNetworkInterfaceId() == null)
            return false;
        if (other.getPhysicalNetworkInterfaceId() != null && other.getPhysicalNetworkInterfaceId().equals(this.getPhysicalNetworkInterfaceId()) == false)
            return false;
        if (other.getIpAddressAssignment() == null ^ this.getIpAddressAssignment() == null)
            return false;
        if (other.getIpAddressAssignment() != null && other.getIpAddressAssignment().equals(this.getIpAddressAssignment()) == false)
            return false;
        if (other.getStaticIpAddressConfiguration() == null ^ this.getStaticIpAddressConfiguration() == null)
            return false;
        if (other.getStaticIpAddressConfiguration() != null && other.getStaticIpAddressConfiguration().equals(this.getStaticIpAddressConfiguration()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Each step computes 31 * hash + fieldHash with int overflow wrapping; an empty request
        // gives 31^3 = 29791, and with only the interface id set, of string hash h, the result is
        // (31 + h) * 961.
        hashCode = prime * hashCode + ((getPhysicalNetworkInterfaceId() == null) ? 0 : getPhysicalNetworkInterfaceId().hashCode());
        hashCode = prime * hashCode + ((getIpAddressAssignment() == null) ? 0 : getIpAddressAssignment().hashCode());
        hashCode = prime * hashCode + ((getStaticIpAddressConfiguration() == null) ? 0 : getStaticIpAddressConfiguration().hashCode());
        return hashCode;
    }

    @Override
    public CreateVirtualNetworkInterfaceRequest clone() {
        // Calls the superclass clone, which declares no checked exception, so no try block is
        // needed.
        return (CreateVirtualNetworkInterfaceRequest) super.clone();
    }
}
