/*
 * Carries the inputs of a CreateClusterBootstrap call: an unlock token string and a
 * string-to-string authentication challenge map. The with-methods set a field and return this for
 * chaining. toString, equals and hashCode cover both fields, and toString masks the token.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the CreateClusterBootstrap operation.
 */
public class CreateClusterBootstrapRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String unlockToken;
    /**
     * The setter stores the caller's map itself, not a copy, so later changes to that map are seen
     * by this request and change its hashCode.
     */
    private java.util.Map<String, String> authenticationChallenge;

    public void setUnlockToken(String unlockToken) {
        this.unlockToken = unlockToken;
    }

    public String getUnlockToken() {
        return this.unlockToken;
    }

    public CreateClusterBootstrapRequest withUnlockToken(String unlockToken) {
        setUnlockToken(unlockToken);
        return this;
    }

    public void setAuthenticationChallenge(java.util.Map<String, String> authenticationChallenge) {
        this.authenticationChallenge = authenticationChallenge;
    }

    public java.util.Map<String, String> getAuthenticationChallenge() {
        return this.authenticationChallenge;
    }

    public CreateClusterBootstrapRequest withAuthenticationChallenge(java.util.Map<String, String> authenticationChallenge) {
        setAuthenticationChallenge(authenticationChallenge);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getUnlockToken() != null)
            sb.append("UnlockToken: " + "***Sensitive Data Redacted***" + ",");
        if (getAuthenticationChallenge() != null)
            sb.append("AuthenticationChallenge: " + getAuthenticationChallenge());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof CreateClusterBootstrapRequest == false)
            return false;
        CreateClusterBootstrapRequest other = (CreateClusterBootstrapRequest) obj;
        if (other.getUnlockToken() == null ^ this.getUnlockToken() == null)
            return false;
        if (other.getUnlockToken() != null && other.getUnlockToken().equals(this.getUnlockToken()) == false)
            return false;
        if (other.getAuthenticationChallenge() == null ^ this.getAuthenticationChallenge() == null)
            return false;
        // Map equality compares entries, so two requests whose maps hold the same key-value pairs
        // in different insertion orders are equal.
        if (other.getAuthenticationChallenge() != null && other.getAuthenticationChallenge().equals(this.getAuthenticationChallenge()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // A null field contributes 0, so a request with neither field set hashes to 31 * 31 = 961.
        hashCode = prime * hashCode + ((getUnlockToken() == null) ? 0 : getUnlockToken().hashCode());
        hashCode = prime * hashCode + ((getAuthenticationChallenge() == null) ? 0 : getAuthenticationChallenge().hashCode());
        return hashCode;
    }

    @Override
    public CreateClusterBootstrapRequest clone() {
        return (CreateClusterBootstrapRequest) super.clone();
    }
}
