/*
 * Holds what a DescribeService call returns: a service id, a status and a storage value, each of
 * which may be null on its own. The with-methods return this, so several fields can be set in one
 * chained expression. toString, equals and hashCode all walk the three fields in the same order,
 * and they compare and hash each field through its own equals and hashCode.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Output of the DescribeService operation.
 */
public class DescribeServiceResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {

    private String serviceId;
    /**
     * Status and storage are model types, so their equality and hashing come from those types' own
     * equals and hashCode.
     */
    private ServiceStatus status;
    private ServiceStorage storage;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public DescribeServiceResult withServiceId(String serviceId) {
        setServiceId(serviceId);
        return this;
    }

    public void setStatus(ServiceStatus status) {
        this.status = status;
    }

    public ServiceStatus getStatus() {
        return this.status;
    }

    public DescribeServiceResult withStatus(ServiceStatus status) {
        setStatus(status);
        return this;
    }

    public void setStorage(ServiceStorage storage) {
        this.storage = storage;
    }

    public ServiceStorage getStorage() {
        return this.storage;
    }

    public DescribeServiceResult withStorage(ServiceStorage storage) {
        setStorage(storage);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // A comma follows each present field except storage. With only an id set, the text reads
        // {ServiceId: s1,}.
        if (getServiceId() != null)
            sb.append("ServiceId: " + getServiceId() + ",");
        if (getStatus() != null)
            sb.append("Status: " + getStatus() + ",");
        if (getStorage() != null)
            sb.append("Storage: " + getStorage());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DescribeServiceResult == false)
            return false;
        DescribeServiceResult other = (DescribeServiceResult) obj;
        // Each field is checked the same way: differing nullness fails at once, and then a
        // non-null value must equal the other side's. All three fields must match.
        if (other.getServiceId() == null ^ this.getServiceId() == null)
            return false;
        if (other.getServiceId() != null && other.getServiceId().equals(this.getServiceId()) == false)
            return false;
        if (other.getStatus() == null ^ this.getStatus() == null)
            return false;
        if (other.getStatus() != null && other.getStatus().equals(this.getStatus()) == false)
            return false;
        if (other.getStorage() == null ^ this.getStorage() == null)
            return false;
        if (other.getStorage() != null && other.getStorage().equals(this.getStorage()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Each step multiplies the running value by 31 and adds the field's hash, with null
        // counting as 0. With all three fields null, the result is 31 * 31 * 31 = 29791.
        hashCode = prime * hashCode + ((getServiceId() == null) ? 0 : getServiceId().hashCode());
        hashCode = prime * hashCode + ((getStatus() == null) ? 0 : getStatus().hashCode());
        hashCode = prime * hashCode + ((getStorage() == null) ? 0 : getStorage().hashCode());
        return hashCode;
    }

    @Override
    public DescribeServiceResult clone() {
        try {
            // super.clone() declares CloneNotSupportedException. Because this class implements
            // Cloneable, that exception is not expected, so it is rewrapped as an unchecked
            // IllegalStateException instead of being declared.
            return (DescribeServiceResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }
}
