/*
 * Holds two byte counts for a service's storage, a total and a free amount, each a boxed Long that
 * stays null until set. The setters and chaining with methods store values unchanged, with no
 * check that free is at most total or that either is non-negative. toString, equals and hashCode
 * all treat the pair field by field through the getters, and marshall hands the object to the
 * singleton ServiceStorageMarshaller.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.io.Serializable;

/**
 * Storage space of a service on the device.
 */
public class ServiceStorage implements Serializable, Cloneable, StructuredPojo {

    private Long totalSpaceBytes;
    private Long freeSpaceBytes;

    public void setTotalSpaceBytes(Long totalSpaceBytes) {
        this.totalSpaceBytes = totalSpaceBytes;
    }

    public Long getTotalSpaceBytes() {
        return this.totalSpaceBytes;
    }

    public ServiceStorage withTotalSpaceBytes(Long totalSpaceBytes) {
        setTotalSpaceBytes(totalSpaceBytes);
        return this;
    }

    public void setFreeSpaceBytes(Long freeSpaceBytes) {
        this.freeSpaceBytes = freeSpaceBytes;
    }

    public Long getFreeSpaceBytes() {
        return this.freeSpaceBytes;
    }

    public ServiceStorage withFreeSpaceBytes(Long freeSpaceBytes) {
        setFreeSpaceBytes(freeSpaceBytes);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getTotalSpaceBytes() != null)
            sb.append("TotalSpaceBytes: " + getTotalSpaceBytes() + ",");
        if (getFreeSpaceBytes() != null)
            sb.append("FreeSpaceBytes: " + getFreeSpaceBytes());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ServiceStorage == false)
            return false;
        ServiceStorage other = (ServiceStorage) obj;
        // Each field goes through the same two tests: a null on exactly one side fails, then
        // non-null values are compared with Long.equals.
        if (other.getTotalSpaceBytes() == null ^ this.getTotalSpaceBytes() == null)
            return false;
        if (other.getTotalSpaceBytes() != null && other.getTotalSpaceBytes().equals(this.getTotalSpaceBytes()) == false)
            return false;
        if (other.getFreeSpaceBytes() == null ^ this.getFreeSpaceBytes() == null)
            return false;
        if (other.getFreeSpaceBytes() != null && other.getFreeSpaceBytes().equals(this.getFreeSpaceBytes()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Long.hashCode of 5 is 5, so total 5 and free null give 31*1+5 = 36, then 31*36+0 = 1116.
        hashCode = prime * hashCode + ((getTotalSpaceBytes() == null) ? 0 : getTotalSpaceBytes().hashCode());
        hashCode = prime * hashCode + ((getFreeSpaceBytes() == null) ? 0 : getFreeSpaceBytes().hashCode());
        return hashCode;
    }

    @Override
    public ServiceStorage clone() {
        try {
            // Both Long fields are copied by reference, and Long values cannot change.
            return (ServiceStorage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }

    @com.amazonaws.annotation.SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.snowballdevice.model.transform.ServiceStorageMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
