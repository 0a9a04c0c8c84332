/*
 * Carries the one service identifier that a DescribeService call sends. It has a chained
 * with-setter. Its equals, hashCode and toString all depend on that single field, so requests with
 * equal ids compare equal and hash alike.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the DescribeService operation.
 */
public class DescribeServiceRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * Identifier of the service to describe. It stays null until set, and equals and hashCode
     * treat null as a distinct value.
     */
    private String serviceId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public DescribeServiceRequest withServiceId(String serviceId) {
        setServiceId(serviceId);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getServiceId() != null)
            sb.append("ServiceId: " + getServiceId());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DescribeServiceRequest == false)
            return false;
        DescribeServiceRequest other = (DescribeServiceRequest) obj;
        // Exclusive-or is true when exactly one side is null, so a request with no id never equals
        // one that has an id.
        if (other.getServiceId() == null ^ this.getServiceId() == null)
            return false;
        if (other.getServiceId() != null && other.getServiceId().equals(this.getServiceId()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // With no id set, the result is 31 * 1 + 0 = 31.
        hashCode = prime * hashCode + ((getServiceId() == null) ? 0 : getServiceId().hashCode());
        return hashCode;
    }

    @Override
    public DescribeServiceRequest clone() {
        // The base request's clone declares no checked exception, so the copy is cast without a
        // try block.
        return (DescribeServiceRequest) super.clone();
    }
}
