package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * <p>
 * Container for the necessary parameters to execute the UnlockCluster service
 * method.
 * </p>
 */
public class UnlockClusterRequest extends AmazonWebServiceRequest implements
        Serializable, Cloneable {

    /**
     * <p>
     * The manifest secret for the device to be unlocked.
     * </p>
     */
    private String manifestSecret;
    /**
     * <p>
     * A map of cryptographic materials related to authentication.
     * </p>
     */
    private java.util.Map<String, String> authenticationChallenge;
    /**
     * <p>
     * The IP addresses of the nodes that are part of the cluster.
     * </p>
     */
    private java.util.List<String> deviceIpAddresses;
    /**
     * <p>
     * The strategy used to discover the nodes in a cluster.
     * </p>
     */
    private String deviceDiscoveryStrategy;

    /**
     * <p>
     * The manifest secret for the device to be unlocked.
     * </p>
     *
     * @param manifestSecret
     *        The manifest secret for the device to be unlocked.
     */
    public void setManifestSecret(String manifestSecret) {
        this.manifestSecret = manifestSecret;
    }

    /**
     * <p>
     * The manifest secret for the device to be unlocked.
     * </p>
     *
     * @return The manifest secret for the device to be unlocked.
     */
    public String getManifestSecret() {
        return this.manifestSecret;
    }

    /**
     * <p>
     * The manifest secret for the device to be unlocked.
     * </p>
     *
     * @param manifestSecret
     *        The manifest secret for the device to be unlocked.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public UnlockClusterRequest withManifestSecret(String manifestSecret) {
        setManifestSecret(manifestSecret);
        return this;
    }

    /**
     * <p>
     * A map of cryptographic materials related to authentication.
     * </p>
     *
     * @return A map of cryptographic materials related to authentication.
     */
    public java.util.Map<String, String> getAuthenticationChallenge() {
        return authenticationChallenge;
    }

    /**
     * <p>
     * A map of cryptographic materials related to authentication.
     * </p>
     *
     * @param authenticationChallenge
     *        A map of cryptographic materials related to authentication.
     */
    public void setAuthenticationChallenge(
            java.util.Map<String, String> authenticationChallenge) {
        // The map is kept by reference, not copied as the list setter does. Later changes through
        // either reference are seen by both, and addAuthenticationChallengeEntry then writes into
        // the caller's map. If that map rejects puts, adding throws
        // java.lang.UnsupportedOperationException.
        this.authenticationChallenge = authenticationChallenge;
    }

    /**
     * <p>
     * A map of cryptographic materials related to authentication.
     * </p>
     *
     * @param authenticationChallenge
     *        A map of cryptographic materials related to authentication.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public UnlockClusterRequest withAuthenticationChallenge(
            java.util.Map<String, String> authenticationChallenge) {
        setAuthenticationChallenge(authenticationChallenge);
        return this;
    }

    /**
     * Adds one entry and creates a HashMap on first use. A key that is already present is rejected
     * with IllegalArgumentException rather than overwritten. To replace a value, set the whole map
     * again or clear it first.
     */
    public UnlockClusterRequest addAuthenticationChallengeEntry(String key,
            String value) {
        if (null == this.authenticationChallenge) {
            this.authenticationChallenge = new java.util.HashMap<String, String>();
        }
        if (this.authenticationChallenge.containsKey(key))
            throw new IllegalArgumentException("Duplicated keys (" + key.toString() + ") are provided.");
        this.authenticationChallenge.put(key, value);
        return this;
    }

    /**
     * Removes all the entries added into AuthenticationChallenge.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     */
    public UnlockClusterRequest clearAuthenticationChallengeEntries() {
        // Resets to null rather than to an empty map. Afterwards the getter returns null, toString
        // omits the field, and equals treats this request as unequal to one holding an empty map.
        this.authenticationChallenge = null;
        return this;
    }

    /**
     * <p>
     * The IP addresses of the nodes that are part of the cluster.
     * </p>
     *
     * @return The IP addresses of the nodes that are part of the cluster.
     */
    public java.util.List<String> getDeviceIpAddresses() {
        return deviceIpAddresses;
    }

    /**
     * <p>
     * The IP addresses of the nodes that are part of the cluster.
     * </p>
     *
     * @param deviceIpAddresses
     *        The IP addresses of the nodes that are part of the cluster.
     */
    public void setDeviceIpAddresses(
            java.util.Collection<String> deviceIpAddresses) {
        // A null argument clears the field instead of storing an empty list.
        if (deviceIpAddresses == null) {
            this.deviceIpAddresses = null;
            return;
        }

        // The elements are copied, so later changes to the caller's collection do not reach this
        // request. The getter returns the stored list itself.
        this.deviceIpAddresses = new java.util.ArrayList<String>(
                deviceIpAddresses);
    }

    /**
     * <p>
     * The IP addresses of the nodes that are part of the cluster.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if
     * any). Use {@link #setDeviceIpAddresses(java.util.Collection)} or
     * {@link #withDeviceIpAddresses(java.util.Collection)} if you want to
     * override the existing values.
     * </p>
     *
     * @param deviceIpAddresses
     *        The IP addresses of the nodes that are part of the cluster.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public UnlockClusterRequest withDeviceIpAddresses(
            String... deviceIpAddresses) {
        if (this.deviceIpAddresses == null) {
            setDeviceIpAddresses(new java.util.ArrayList<String>(
                    deviceIpAddresses.length));
        }
        // A null array throws NullPointerException, either here or at the length read above.
        for (String ele : deviceIpAddresses) {
            this.deviceIpAddresses.add(ele);
        }
        return this;
    }

    /**
     * <p>
     * The IP addresses of the nodes that are part of the cluster.
     * </p>
     *
     * @param deviceIpAddresses
     *        The IP addresses of the nodes that are part of the cluster.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public UnlockClusterRequest withDeviceIpAddresses(
            java.util.Collection<String> deviceIpAddresses) {
        setDeviceIpAddresses(deviceIpAddresses);
        return this;
    }

    /**
     * <p>
     * The strategy used to discover the nodes in a cluster.
     * </p>
     *
     * @param deviceDiscoveryStrategy
     *        The strategy used to discover the nodes in a cluster.
     * @see DeviceDiscoveryStrategy
     */
    public void setDeviceDiscoveryStrategy(String deviceDiscoveryStrategy) {
        this.deviceDiscoveryStrategy = deviceDiscoveryStrategy;
    }

    /**
     * <p>
     * The strategy used to discover the nodes in a cluster.
     * </p>
     *
     * @return The strategy used to discover the nodes in a cluster.
     * @see DeviceDiscoveryStrategy
     */
    public String getDeviceDiscoveryStrategy() {
        return this.deviceDiscoveryStrategy;
    }

    /**
     * <p>
     * The strategy used to discover the nodes in a cluster.
     * </p>
     *
     * @param deviceDiscoveryStrategy
     *        The strategy used to discover the nodes in a cluster.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     * @see DeviceDiscoveryStrategy
     */
    public UnlockClusterRequest withDeviceDiscoveryStrategy(
            String deviceDiscoveryStrategy) {
        setDeviceDiscoveryStrategy(deviceDiscoveryStrategy);
        return this;
    }

    /**
     * <p>
     * The strategy used to discover the nodes in a cluster.
     * </p>
     *
     * @param deviceDiscoveryStrategy
     *        The strategy used to discover the nodes in a cluster.
     * @see DeviceDiscoveryStrategy
     */
    public void setDeviceDiscoveryStrategy(
            DeviceDiscoveryStrategy deviceDiscoveryStrategy) {
        // Delegates to the fluent overload and discards the returned reference.
        withDeviceDiscoveryStrategy(deviceDiscoveryStrategy);
    }

    /**
     * <p>
     * The strategy used to discover the nodes in a cluster.
     * </p>
     *
     * @param deviceDiscoveryStrategy
     *        The strategy used to discover the nodes in a cluster.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     * @see DeviceDiscoveryStrategy
     */
    public UnlockClusterRequest withDeviceDiscoveryStrategy(
            DeviceDiscoveryStrategy deviceDiscoveryStrategy) {
        // Only the string form is stored. A request set through this overload therefore compares
        // equal to one set through the String overload with the same text. A null argument throws
        // NullPointerException here.
        this.deviceDiscoveryStrategy = deviceDiscoveryStrategy.toString();
        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and
     * debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Null fields are left out; every field except DeviceDiscoveryStrategy is followed by a
        // comma.
        if (getManifestSecret() != null)
            sb.append("ManifestSecret: " + "***Sensitive Data Redacted***" + ",");
        if (getAuthenticationChallenge() != null)
            sb.append("AuthenticationChallenge: "
                    + getAuthenticationChallenge() + ",");
        if (getDeviceIpAddresses() != null)
            sb.append("DeviceIpAddresses: " + getDeviceIpAddresses() + ",");
        if (getDeviceDiscoveryStrategy() != null)
            sb.append("DeviceDiscoveryStrategy: " + getDeviceDiscoveryStrategy());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Each of the four fields must be null in both requests or equal in both. The address list
     * compares in order, while the map compares by entries regardless of insertion order. An empty
     * list or map never equals null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof UnlockClusterRequest == false)
            return false;
        UnlockClusterRequest other = (UnlockClusterRequest) obj;

        // The XOR is true exactly when one side is null and the other is not.
        if (other.getManifestSecret() == null ^ this.getManifestSecret() == null)
            return false;
        if (other.getManifestSecret() != null
                && other.getManifestSecret().equals(this.getManifestSecret()) == false)
            return false;
        if (other.getAuthenticationChallenge() == null
                ^ this.getAuthenticationChallenge() == null)
            return false;
        if (other.getAuthenticationChallenge() != null
                && other.getAuthenticationChallenge().equals(
                        this.getAuthenticationChallenge()) == false)
            return false;
        if (other.getDeviceIpAddresses() == null
                ^ this.getDeviceIpAddresses() == null)
            return false;
        if (other.getDeviceIpAddresses() != null
                && other.getDeviceIpAddresses().equals(
                        this.getDeviceIpAddresses()) == false)
            return false;
        if (other.getDeviceDiscoveryStrategy() == null
                ^ this.getDeviceDiscoveryStrategy() == null)
            return false;
        if (other.getDeviceDiscoveryStrategy() != null
                && other.getDeviceDiscoveryStrategy().equals(
                        this.getDeviceDiscoveryStrategy()) == false)
            return false;
        return true;
    }

    /**
     * This must agree with equals. A null field adds 0, so with all four fields null the result is
     * 31^4 = 923521.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime
                * hashCode
                + ((getManifestSecret() == null) ? 0 : getManifestSecret()
                        .hashCode());
        hashCode = prime
                * hashCode
                + ((getAuthenticationChallenge() == null) ? 0
                        : getAuthenticationChallenge().hashCode());
        hashCode = prime
                * hashCode
                + ((getDeviceIpAddresses() == null) ? 0
                        : getDeviceIpAddresses().hashCode());
        hashCode = prime
                * hashCode
                + ((getDeviceDiscoveryStrategy() == null) ? 0
                        : getDeviceDiscoveryStrategy().hashCode());
        return hashCode;
    }

    /**
     * The narrower return type lets callers get an UnlockClusterRequest without a cast.
     */
    @Override
    public UnlockClusterRequest clone() {
        return (UnlockClusterRequest) super.clone();
    }

}
