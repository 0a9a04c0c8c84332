/*
 * Carries the inputs of UpdateVirtualNetworkInterface: the interface ARN, an IP address assignment
 * string and a StaticIpAddressConfiguration object. Each is optional and can be set through a
 * setter or a chainable with-method. toString, equals and hashCode visit the three fields in that
 * order, skipping or zeroing null ones, and the nested configuration contributes through its own
 * equals and hashCode.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the UpdateVirtualNetworkInterface operation.
 */
public class UpdateVirtualNetworkInterfaceRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String virtualNetworkInterfaceArn;
    /**
     * A free-form string; no check here ties it to whether staticIpAddressConfiguration is set.
     */
    private String ipAddressAssignment;
    /**
     * StaticIpAddressConfiguration treats any two instances as equal with hash 1, so this field
     * affects equals and hashCode only through being null or not.
     */
    private StaticIpAddressConfiguration staticIpAddressConfiguration;

    public void setVirtualNetworkInterfaceArn(String virtualNetworkInterfaceArn) {
        this.virtualNetworkInterfaceArn = virtualNetworkInterfaceArn;
    }

    public String getVirtualNetworkInterfaceArn() {
        return this.virtualNetworkInterfaceArn;
    }

    /**
     * Each with-method calls its setter and returns this, so calls chain, for example new
     * UpdateVirtualNetworkInterfaceRequest().withVirtualNetworkInterfaceArn(arn).withIpAddressAssignment(mode).
     */
    public UpdateVirtualNetworkInterfaceRequest withVirtualNetworkInterfaceArn(String virtualNetworkInterfaceArn) {
        setVirtualNetworkInterfaceArn(virtualNetworkInterfaceArn);
        return this;
    }

    public void setIpAddressAssignment(String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
    }

    public String getIpAddressAssignment() {
        return this.ipAddressAssignment;
    }

    public UpdateVirtualNetworkInterfaceRequest withIpAddressAssignment(String ipAddressAssignment) {
        setIpAddressAssignment(ipAddressAssignment);
        return this;
    }

    public void setStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
    }

    public StaticIpAddressConfiguration getStaticIpAddressConfiguration() {
        return this.staticIpAddressConfiguration;
    }

    public UpdateVirtualNetworkInterfaceRequest withStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        setStaticIpAddressConfiguration(staticIpAddressConfiguration);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getVirtualNetworkInterfaceArn() != null)
            sb.append("VirtualNetworkInterfaceArn: " + getVirtualNetworkInterfaceArn() + ",");
        if (getIpAddressAssignment() != null)
            sb.append("IpAddressAssignment: " + getIpAddressAssignment() + ",");
        // The last field gets no trailing comma. The nested object prints as {}, giving for
        // example StaticIpAddressConfiguration: {}.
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
        if (obj instanceof UpdateVirtualNetworkInterfaceRequest == false)
            return false;
        UpdateVirtualNetworkInterfaceRequest other = (UpdateVirtualNetworkInterfaceRequest) obj;
        // For each field the XOR rejects a pair where exactly one side is null. The following test
        // compares values only when the other side is non-null.
        if (other.getVirtualNetworkInterfaceArn() == null ^ this.getVirtualNetworkInterfaceArn() == null)
            return false;
        if (other.getVirtualNetworkInterfaceArn() != null && other.getVirtualNetworkInterfaceArn().equals(this.getVirtualNetworkInterfaceArn()) == false)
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

        hashCode = prime * hashCode + ((getVirtualNetworkInterfaceArn() == null) ? 0 : getVirtualNetworkInterfaceArn().hashCode());
        hashCode = prime * hashCode + ((getIpAddressAssignment() == null) ? 0 : getIpAddressAssignment().hashCode());
        // With only the configuration set, the two null fields take 1 to 31 and then 961, and this
        // step gives 961*31 + 1 = 29792. With all fields null the result is 29791.
        hashCode = prime * hashCode + ((getStaticIpAddressConfiguration() == null) ? 0 : getStaticIpAddressConfiguration().hashCode());
        return hashCode;
    }

    @Override
    public UpdateVirtualNetworkInterfaceRequest clone() {
        // The superclass clone declares no checked exception, so no try block is needed.
        return (UpdateVirtualNetworkInterfaceRequest) super.clone();
    }
}
