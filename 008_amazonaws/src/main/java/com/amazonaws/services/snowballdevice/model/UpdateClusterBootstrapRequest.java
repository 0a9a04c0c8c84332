/*
 * Carries the three inputs of UpdateClusterBootstrap: an unlock token, an unlock state string and
 * a device time. Each is optional and can be set through a setter or a chainable with-method.
 * toString, equals and hashCode walk the fields in the same order (token, state, time) and treat a
 * null field as absent.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the UpdateClusterBootstrap operation.
 */
public class UpdateClusterBootstrapRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * toString prints only a redacted marker for this field, yet equals and hashCode use its real
     * value, so two requests that print the same can still be unequal.
     */
    private String unlockToken;
    private String unlockStatusState;
    /**
     * The setter stores the given Date and the getter returns that same object. Changing it
     * afterwards therefore changes this request's equals and hashCode results.
     */
    private java.util.Date deviceTime;

    public void setUnlockToken(String unlockToken) {
        this.unlockToken = unlockToken;
    }

    public String getUnlockToken() {
        return this.unlockToken;
    }

    public UpdateClusterBootstrapRequest withUnlockToken(String unlockToken) {
        setUnlockToken(unlockToken);
        return this;
    }

    /** @see UnlockStatusState */
    public void setUnlockStatusState(String unlockStatusState) {
        this.unlockStatusState = unlockStatusState;
    }

    public String getUnlockStatusState() {
        return this.unlockStatusState;
    }

    public UpdateClusterBootstrapRequest withUnlockStatusState(String unlockStatusState) {
        setUnlockStatusState(unlockStatusState);
        return this;
    }

    public UpdateClusterBootstrapRequest withUnlockStatusState(UnlockStatusState unlockStatusState) {
        // Converts the enum through toString() and bypasses the setter. Passing null throws a
        // NullPointerException, while the String overload accepts null.
        this.unlockStatusState = unlockStatusState.toString();
        return this;
    }

    public void setDeviceTime(java.util.Date deviceTime) {
        this.deviceTime = deviceTime;
    }

    public java.util.Date getDeviceTime() {
        return this.deviceTime;
    }

    public UpdateClusterBootstrapRequest withDeviceTime(java.util.Date deviceTime) {
        setDeviceTime(deviceTime);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Each present field is followed by a comma except the time. With only the token and a
        // state X set, the output is {UnlockToken: ***Sensitive Data
        // Redacted***,UnlockStatusState: X,}.
        if (getUnlockToken() != null)
            sb.append("UnlockToken: " + "***Sensitive Data Redacted***" + ",");
        if (getUnlockStatusState() != null)
            sb.append("UnlockStatusState: " + getUnlockStatusState() + ",");
        if (getDeviceTime() != null)
            sb.append("DeviceTime: " + getDeviceTime());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof UpdateClusterBootstrapRequest == false)
            return false;
        UpdateClusterBootstrapRequest other = (UpdateClusterBootstrapRequest) obj;
        // For each field the XOR rejects a pair where exactly one side is null. The next test
        // compares values only when the other side is non-null.
        if (other.getUnlockToken() == null ^ this.getUnlockToken() == null)
            return false;
        if (other.getUnlockToken() != null && other.getUnlockToken().equals(this.getUnlockToken()) == false)
            return false;
        if (other.getUnlockStatusState() == null ^ this.getUnlockStatusState() == null)
            return false;
        if (other.getUnlockStatusState() != null && other.getUnlockStatusState().equals(this.getUnlockStatusState()) == false)
            return false;
        if (other.getDeviceTime() == null ^ this.getDeviceTime() == null)
            return false;
        if (other.getDeviceTime() != null && other.getDeviceTime().equals(this.getDeviceTime()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getUnlockToken() == null) ? 0 : getUnlockToken().hashCode());
        hashCode = prime * hashCode + ((getUnlockStatusState() == null) ? 0 : getUnlockStatusState().hashCode());
        // With every field null the result is ((1*31)*31)*31 = 29791. Each non-null field adds its
        // own hash at its step, before the later multiplications, wrapping on overflow.
        hashCode = prime * hashCode + ((getDeviceTime() == null) ? 0 : getDeviceTime().hashCode());
        return hashCode;
    }

    @Override
    public UpdateClusterBootstrapRequest clone() {
        // The superclass clone declares no checked exception, so no try block is needed.
        return (UpdateClusterBootstrapRequest) super.clone();
    }
}
