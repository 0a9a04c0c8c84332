package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * <p>
 * UnlockDevice Request
 * </p>
 */
public class UnlockDeviceRequest extends AmazonWebServiceRequest implements
        Serializable, Cloneable {

    /**
     * <p>
     * manifestSecret to identify device
     * </p>
     */
    private String manifestSecret;
    /**
     * <p>
     * challenge for authentication
     * </p>
     */
    private java.util.Map<String, String> authenticationChallenge;

    /**
     * <p>
     * manifestSecret to identify device
     * </p>
     *
     * @param manifestSecret
     *        manifestSecret to identify device
     */
    public void setManifestSecret(String manifestSecret) {
        this.manifestSecret = manifestSecret;
    }

    /**
     * <p>
     * manifestSecret to identify device
     * </p>
     *
     * @return manifestSecret to identify device
     */
    public String getManifestSecret() {
        return this.manifestSecret;
    }

    /**
     * <p>
     * manifestSecret to identify device
     * </p>
     *
     * @param manifestSecret
     *        manifestSecret to identify device
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public UnlockDeviceRequest withManifestSecret(String manifestSecret) {
        setManifestSecret(manifestSecret);
        return this;
    }

    /**
     * <p>
     * challenge for authentication
     * </p>
     *
     * @return challenge for authentication
     */
    public java.util.Map<String, String> getAuthenticationChallenge() {
        return authenticationChallenge;
    }

    /**
     * <p>
     * challenge for authentication
     * </p>
     *
     * @param authenticationChallenge
     *        challenge for authentication
     */
    public void setAuthenticationChallenge(
            java.util.Map<String, String> authenticationChallenge) {
        // The map is kept by reference, so addAuthenticationChallengeEntry writes into whatever
        // map was passed here. If that map rejects puts, adding throws
        // java.lang.UnsupportedOperationException.
        this.authenticationChallenge = authenticationChallenge;
    }

    /**
     * <p>
     * challenge for authentication
     * </p>
     *
     * @param authenticationChallenge
     *        challenge for authentication
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public UnlockDeviceRequest withAuthenticationChallenge(
            java.util.Map<String, String> authenticationChallenge) {
        setAuthenticationChallenge(authenticationChallenge);
        return this;
    }

    /**
     * Creates a HashMap on first use. A key that is already present raises
     * IllegalArgumentException rather than being overwritten.
     */
    public UnlockDeviceRequest addAuthenticationChallengeEntry(String key,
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
    public UnlockDeviceRequest clearAuthenticationChallengeEntries() {
        // Resets to null, not to an empty map. The getter then returns null, and equals no longer
        // matches a request holding an empty map.
        this.authenticationChallenge = null;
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
        if (getManifestSecret() != null)
            sb.append("ManifestSecret: " + "***Sensitive Data Redacted***" + ",");
        if (getAuthenticationChallenge() != null)
            sb.append("AuthenticationChallenge: "
                    + getAuthenticationChallenge());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Both fields must be null in both requests or equal in both. Map equality ignores insertion
     * order, and an empty map never equals null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof UnlockDeviceRequest == false)
            return false;
        UnlockDeviceRequest other = (UnlockDeviceRequest) obj;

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
        return true;
    }

    /**
     * A null field adds 0, so with both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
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
        return hashCode;
    }

    /**
     * The narrower return type lets callers get an UnlockDeviceRequest without a cast.
     */
    @Override
    public UnlockDeviceRequest clone() {
        return (UnlockDeviceRequest) super.clone();
    }

}
