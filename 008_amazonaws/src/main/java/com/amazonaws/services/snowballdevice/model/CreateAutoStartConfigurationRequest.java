/*
 * Collects the inputs of a CreateAutoStartConfiguration call: a physical connector type, an IP
 * address assignment string, an optional static IP configuration, and a launch template id and
 * version. Each field has a setter, a getter and a with-method that calls the setter and returns
 * this so calls can be chained; no value is validated. toString, equals and hashCode each walk the
 * five fields in declaration order and treat null as absent.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the CreateAutoStartConfiguration operation.
 */
public class CreateAutoStartConfigurationRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * Stored as a raw string with no enum overload, so any value, including null, is accepted as
     * given.
     */
    private String physicalConnectorType;
    private String ipAddressAssignment;
    /**
     * The setter keeps the caller's object rather than a copy, so later changes to that object
     * show through this request.
     */
    private StaticIpAddressConfiguration staticIpAddressConfiguration;
    private String launchTemplateId;
    private String launchTemplateVersion;

    public void setPhysicalConnectorType(String physicalConnectorType) {
        this.physicalConnectorType = physicalConnectorType;
    }

    public String getPhysicalConnectorType() {
        return this.physicalConnectorType;
    }

    /**
     * Returns this after setting, so calls chain, e.g. new
     * CreateAutoStartConfigurationRequest().withLaunchTemplateId(id).withLaunchTemplateVersion(v).
     */
    public CreateAutoStartConfigurationRequest withPhysicalConnectorType(String physicalConnectorType) {
        setPhysicalConnectorType(physicalConnectorType);
        return this;
    }

    public void setIpAddressAssignment(String ipAddressAssignment) {
        this.ipAddressAssignment = ipAddressAssignment;
    }

    public String getIpAddressAssignment() {
        return this.ipAddressAssignment;
    }

    public CreateAutoStartConfigurationRequest withIpAddressAssignment(String ipAddressAssignment) {
        setIpAddressAssignment(ipAddressAssignment);
        return this;
    }

    public void setStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        this.staticIpAddressConfiguration = staticIpAddressConfiguration;
    }

    public StaticIpAddressConfiguration getStaticIpAddressConfiguration() {
        return this.staticIpAddressConfiguration;
    }

    public CreateAutoStartConfigurationRequest withStaticIpAddressConfiguration(StaticIpAddressConfiguration staticIpAddressConfiguration) {
        setStaticIpAddressConfiguration(staticIpAddressConfiguration);
        return this;
    }

    public void setLaunchTemplateId(String launchTemplateId) {
        this.launchTemplateId = launchTemplateId;
    }

    public String getLaunchTemplateId() {
        return this.launchTemplateId;
    }

    public CreateAutoStartConfigurationRequest withLaunchTemplateId(String launchTemplateId) {
        setLaunchTemplateId(launchTemplateId);
        return this;
    }

    public void setLaunchTemplateVersion(String launchTemplateVersion) {
        this.launchTemplateVersion = launchTemplateVersion;
    }

    public String getLaunchTemplateVersion() {
        return this.launchTemplateVersion;
    }

    public CreateAutoStartConfigurationRequest withLaunchTemplateVersion(String launchTemplateVersion) {
        setLaunchTemplateVersion(launchTemplateVersion);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Only non-null fields are printed, and every field but the last is followed by a comma,
        // so a request with only PhysicalConnectorType set to X renders as {PhysicalConnectorType:
        // X,}.
        if (getPhysicalConnectorType() != null)
            sb.append("PhysicalConnectorType: " + getPhysicalConnectorType() + ",");
        if (getIpAddressAssignment() != null)
            sb.append("IpAddressAssignment: " + getIpAddressAssignment() + ",");
        // The nested configuration is rendered through its own toString.
        if (getStaticIpAddressConfiguration() != null)
            sb.append("StaticIpAddressConfiguration: " + getStaticIpAddressConfiguration() + ",");
        if (getLaunchTemplateId() != null)
            sb.append("LaunchTemplateId: " + getLaunchTemplateId() + ",");
        if (getLaunchTemplateVersion() != null)
            sb.append("LaunchTemplateVersion: " + getLaunchTemplateVersion());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof CreateAutoStartConfigurationRequest == false)
            return false;
        CreateAutoStartConfigurationRequest other = (CreateAutoStartConfigurationRequest) obj;
        // Each field is checked in two steps: the XOR rejects the case where exactly one side is
        // null, then equals compares the values when both are set; two nulls count as a match.
        if (other.getPhysicalConnectorType() == null ^ this.getPhysicalConnectorType() == null)
            return false;
        if (other.getPhysicalConnectorType() != null && other.getPhysicalConnectorType().equals(this.getPhysicalConnectorType()) == false)
            return false;
        if (other.getIpAddressAssignment() == null ^ this.getIpAddressAssignment() == null)
            return false;
        if (other.getIpAddressAssignment() != null && other.getIpAddressAssignment().equals(this.getIpAddressAssignment()) == false)
            return false;
        if (other.getStaticIpAddressConfiguration() == null ^ this.getStaticIpAddressConfiguration() == null)
            return false;
        // Compares the nested configuration with its own equals, so this request is equal by
        // content only as far as that class defines it.
        if (other.getStaticIpAddressConfiguration() != null && other.getStaticIpAddressConfiguration().equals(this.getStaticIpAddressConfiguration()) == false)
            return false;
        if (other.getLaunchTemplateId() == null ^ this.getLaunchTemplateId() == null)
            return false;
        if (other.getLaunchTemplateId() != null && other.getLaunchTemplateId().equals(this.getLaunchTemplateId()) == false)
            return false;
        if (other.getLaunchTemplateVersion() == null ^ this.getLaunchTemplateVersion() == null)
            return false;
        if (other.getLaunchTemplateVersion() != null && other.getLaunchTemplateVersion().equals(this.getLaunchTemplateVersion()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Folds each field into the running value as hash = 31 * hash + fieldHash, with null
        // fields contributing 0 and int overflow wrapping; an empty request gives 31^5 = 28629151.
        hashCode = prime * hashCode + ((getPhysicalConnectorType() == null) ? 0 : getPhysicalConnectorType().hashCode());
        hashCode = prime * hashCode + ((getIpAddressAssignment() == null) ? 0 : getIpAddressAssignment().hashCode());
        hashCode = prime * hashCode + ((getStaticIpAddressConfiguration() == null) ? 0 : getStaticIpAddressConfiguration().hashCode());
        hashCode = prime * hashCode + ((getLaunchTemplateId() == null) ? 0 : getLaunchTemplateId().hashCode());
        hashCode = prime * hashCode + ((getLaunchTemplateVersion() == null) ? 0 : getLaunchTemplateVersion().hashCode());
        return hashCode;
    }

    @Override
    public CreateAutoStartConfigurationRequest clone() {
        // Calls the superclass clone, which declares no checked exception, so no try block is
        // needed.
        return (CreateAutoStartConfigurationRequest) super.clone();
    }
}
