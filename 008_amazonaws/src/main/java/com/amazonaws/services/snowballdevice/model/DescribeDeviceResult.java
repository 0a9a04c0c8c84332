/*
 * Result pairing a deviceId string with an UnlockStatus value. Each field has a setter, a getter
 * and a chaining with-method, and the two are independent, so either may be null. toString, equals
 * and hashCode visit the fields in the same order, deviceId first, then unlockStatus.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Output of the DescribeDevice operation.
 */
public class DescribeDeviceResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {

    private String deviceId;
    private UnlockStatus unlockStatus;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public DescribeDeviceResult withDeviceId(String deviceId) {
        setDeviceId(deviceId);
        return this;
    }

    public void setUnlockStatus(UnlockStatus unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public UnlockStatus getUnlockStatus() {
        return this.unlockStatus;
    }

    public DescribeDeviceResult withUnlockStatus(UnlockStatus unlockStatus) {
        setUnlockStatus(unlockStatus);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The comma follows DeviceId whenever it is present: with both fields set the text is
        // "{DeviceId: d,UnlockStatus: u}", and with only DeviceId set it is "{DeviceId: d,}".
        if (getDeviceId() != null)
            sb.append("DeviceId: " + getDeviceId() + ",");
        if (getUnlockStatus() != null)
            sb.append("UnlockStatus: " + getUnlockStatus());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DescribeDeviceResult == false)
            return false;
        DescribeDeviceResult other = (DescribeDeviceResult) obj;
        // Each field gets the same two checks, first a null on just one side, then differing
        // non-null values; the first mismatch returns false at once.
        if (other.getDeviceId() == null ^ this.getDeviceId() == null)
            return false;
        if (other.getDeviceId() != null && other.getDeviceId().equals(this.getDeviceId()) == false)
            return false;
        if (other.getUnlockStatus() == null ^ this.getUnlockStatus() == null)
            return false;
        if (other.getUnlockStatus() != null && other.getUnlockStatus().equals(this.getUnlockStatus()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getDeviceId() == null) ? 0 : getDeviceId().hashCode());
        // The fields fold in order. With both null the hash is 31*(31*1+0)+0 = 961; with a
        // deviceId hashing to h and a null status it is 31*(31+h).
        hashCode = prime * hashCode + ((getUnlockStatus() == null) ? 0 : getUnlockStatus().hashCode());
        return hashCode;
    }

    @Override
    public DescribeDeviceResult clone() {
        try {
            // super.clone() declares a checked exception that a Cloneable class does not expect,
            // so it is rethrown as an unchecked IllegalStateException.
            return (DescribeDeviceResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }
}
