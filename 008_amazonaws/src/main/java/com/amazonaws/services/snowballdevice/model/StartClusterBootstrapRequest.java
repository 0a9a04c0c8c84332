/*
 * Gathers the input of the StartClusterBootstrap call: two secret strings, a coordinator device
 * id, two string-to-string maps and a list of seed device ids. Scalar and map fields are stored as
 * passed, while the seed id list is copied on set and can also be grown by the varargs with form.
 * toString masks the two secret strings but prints the rest, and equals and hashCode cover all six
 * fields in the same order, so requests with the same values compare equal and hash alike.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the StartClusterBootstrap operation.
 */
public class StartClusterBootstrapRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * toString never prints unlockToken or manifestSecret; it shows only that each is present.
     */
    private String unlockToken;
    private String manifestSecret;
    private java.util.Map<String, String> authenticationChallenge;
    private String coordinatorDeviceId;
    private java.util.Map<String, String> deviceIpAddresses;
    private java.util.List<String> seedDeviceIds;

    public void setUnlockToken(String unlockToken) {
        this.unlockToken = unlockToken;
    }

    public String getUnlockToken() {
        return this.unlockToken;
    }

    public StartClusterBootstrapRequest withUnlockToken(String unlockToken) {
        setUnlockToken(unlockToken);
        return this;
    }

    public void setManifestSecret(String manifestSecret) {
        this.manifestSecret = manifestSecret;
    }

    public String getManifestSecret() {
        return this.manifestSecret;
    }

    public StartClusterBootstrapRequest withManifestSecret(String manifestSecret) {
        setManifestSecret(manifestSecret);
        return this;
    }

    /**
     * The map is kept by reference, so later changes to the caller's map show up in this request,
     * its toString, equals and hashCode.
     */
    public void setAuthenticationChallenge(java.util.Map<String, String> authenticationChallenge) {
        this.authenticationChallenge = authenticationChallenge;
    }

    public java.util.Map<String, String> getAuthenticationChallenge() {
        return this.authenticationChallenge;
    }

    public StartClusterBootstrapRequest withAuthenticationChallenge(java.util.Map<String, String> authenticationChallenge) {
        setAuthenticationChallenge(authenticationChallenge);
        return this;
    }

    public void setCoordinatorDeviceId(String coordinatorDeviceId) {
        this.coordinatorDeviceId = coordinatorDeviceId;
    }

    public String getCoordinatorDeviceId() {
        return this.coordinatorDeviceId;
    }

    public StartClusterBootstrapRequest withCoordinatorDeviceId(String coordinatorDeviceId) {
        setCoordinatorDeviceId(coordinatorDeviceId);
        return this;
    }

    public void setDeviceIpAddresses(java.util.Map<String, String> deviceIpAddresses) {
        this.deviceIpAddresses = deviceIpAddresses;
    }

    public java.util.Map<String, String> getDeviceIpAddresses() {
        return this.deviceIpAddresses;
    }

    public StartClusterBootstrapRequest withDeviceIpAddresses(java.util.Map<String, String> deviceIpAddresses) {
        setDeviceIpAddresses(deviceIpAddresses);
        return this;
    }

    public java.util.List<String> getSeedDeviceIds() {
        // Returns the stored list, not a copy.
        return seedDeviceIds;
    }

    public void setSeedDeviceIds(java.util.Collection<String> seedDeviceIds) {
        // A null collection clears the list; otherwise its elements are copied into a new
        // ArrayList, so later changes to the argument do not reach this request.
        this.seedDeviceIds = seedDeviceIds == null ? null : new java.util.ArrayList<String>(seedDeviceIds);
    }

    public StartClusterBootstrapRequest withSeedDeviceIds(String... seedDeviceIds) {
        // Appends to an existing list instead of replacing it: withSeedDeviceIds("a") then
        // withSeedDeviceIds("b", "c") leaves [a, b, c]. A null array throws NullPointerException.
        if (this.seedDeviceIds == null) {
            setSeedDeviceIds(new java.util.ArrayList<String>(seedDeviceIds.length));
        }
        for (String ele : seedDeviceIds) {
            this.seedDeviceIds.add(ele);
        }
        return this;
    }

    public StartClusterBootstrapRequest withSeedDeviceIds(java.util.Collection<String> seedDeviceIds) {
        // Unlike the varargs form, this replaces any earlier list with a copy of the given
        // collection.
        setSeedDeviceIds(seedDeviceIds);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getUnlockToken() != null)
            sb.append("UnlockToken: " + "***Sensitive Data Redacted***" + ",");
        if (getManifestSecret() != null)
            sb.append("ManifestSecret: " + "***Sensitive Data Redacted***" + ",");
        if (getAuthenticationChallenge() != null)
            sb.append("AuthenticationChallenge: " + getAuthenticationChallenge() + ",");
        if (getCoordinatorDeviceId() != null)
            sb.append("CoordinatorDeviceId: " + getCoordinatorDeviceId() + ",");
        if (getDeviceIpAddresses() != null)
            sb.append("DeviceIpAddresses: " + getDeviceIpAddresses() + ",");
        // The last field has no trailing comma, but an earlier field printed alone keeps its
        // comma, as in "{CoordinatorDeviceId: d1,}".
        if (getSeedDeviceIds() != null)
            sb.append("SeedDeviceIds: " + getSeedDeviceIds());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof StartClusterBootstrapRequest == false)
            return false;
        StartClusterBootstrapRequest other = (StartClusterBootstrapRequest) obj;
        // Each of the six fields is checked the same way: exactly one null fails, then non-null
        // values are compared with their equals; the first mismatch returns false.
        if (other.getUnlockToken() == null ^ this.getUnlockToken() == null)
            return false;
        if (other.getUnlockToken() != null && other.getUnlockToken().equals(this.getUnlockToken()) == false)
            return false;
        if (other.getManifestSecret() == null ^ this.getManifestSecret() == null)
            return false;
        if (other.getManifestSecret() != null && other.getManifestSecret().equals(this.getManifestSecret()) == false)
            return false;
        if (other.getAuthenticationChallenge() == null ^ this.getAuthenticationChallenge() == null)
            return false;
        // Map equality compares entries, not insertion order, so two maps with the same pairs
        // match.
        if (other.getAuthenticationChallenge() != null && other.getAuthenticationChallenge().equals(this.getAuthenticationChallenge()) == false)
            return false;
        if (other.getCoordinatorDeviceId() == null ^ this.getCoordinatorDeviceId() == null)
            return false;
        if (other.getCoordinatorDeviceId() != null && other.getCoordinatorDeviceId().equals(this.getCoordinatorDeviceId()) == false)
            return false;
        if (other.getDeviceIpAddresses() == null ^ this.getDeviceIpAddresses() == null)
            return false;
        if (other.getDeviceIpAddresses() != null && other.getDeviceIpAddresses().equals(this.getDeviceIpAddresses()) == false)
            return false;
        if (other.getSeedDeviceIds() == null ^ this.getSeedDeviceIds() == null)
            return false;
        if (other.getSeedDeviceIds() != null && other.getSeedDeviceIds().equals(this.getSeedDeviceIds()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Each step multiplies by 31 then adds the field's hash, with 0 for null; a request with
        // all six fields null hashes to 31^6 = 887503681.
        hashCode = prime * hashCode + ((getUnlockToken() == null) ? 0 : getUnlockToken().hashCode());
        hashCode = prime * hashCode + ((getManifestSecret() == null) ? 0 : getManifestSecret().hashCode());
        hashCode = prime * hashCode + ((getAuthenticationChallenge() == null) ? 0 : getAuthenticationChallenge().hashCode());
        hashCode = prime * hashCode + ((getCoordinatorDeviceId() == null) ? 0 : getCoordinatorDeviceId().hashCode());
        hashCode = prime * hashCode + ((getDeviceIpAddresses() == null) ? 0 : getDeviceIpAddresses().hashCode());
        hashCode = prime * hashCode + ((getSeedDeviceIds() == null) ? 0 : getSeedDeviceIds().hashCode());
        return hashCode;
    }

    @Override
    public StartClusterBootstrapRequest clone() {
        // No try block is needed because the superclass clone used here declares no checked
        // exception.
        return (StartClusterBootstrapRequest) super.clone();
    }
}
