/*
 * Request holding one unlockToken string, set through the setter or the chaining with-method.
 * toString hides the token's value, while equals and hashCode still use it, so two requests with
 * different tokens print the same text but compare unequal.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the DescribeClusterBootstrap operation.
 */
public class DescribeClusterBootstrapRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String unlockToken;

    public void setUnlockToken(String unlockToken) {
        this.unlockToken = unlockToken;
    }

    public String getUnlockToken() {
        return this.unlockToken;
    }

    public DescribeClusterBootstrapRequest withUnlockToken(String unlockToken) {
        setUnlockToken(unlockToken);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Only whether a token is present shows: any non-null token prints as the fixed redaction
        // text, so the token itself never reaches logs, and a null token gives "{}".
        if (getUnlockToken() != null)
            sb.append("UnlockToken: " + "***Sensitive Data Redacted***");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DescribeClusterBootstrapRequest == false)
            return false;
        DescribeClusterBootstrapRequest other = (DescribeClusterBootstrapRequest) obj;
        // A null token on only one side makes the requests unequal; when both tokens are non-null,
        // the strings must match exactly.
        if (other.getUnlockToken() == null ^ this.getUnlockToken() == null)
            return false;
        if (other.getUnlockToken() != null && other.getUnlockToken().equals(this.getUnlockToken()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // A null token hashes to 31; any other gives 31 plus the token's string hash.
        hashCode = prime * hashCode + ((getUnlockToken() == null) ? 0 : getUnlockToken().hashCode());
        return hashCode;
    }

    @Override
    public DescribeClusterBootstrapRequest clone() {
        return (DescribeClusterBootstrapRequest) super.clone();
    }
}
