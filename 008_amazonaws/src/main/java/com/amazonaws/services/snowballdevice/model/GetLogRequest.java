/*
 * Carries the inputs of a GetLog call: a log ARN string and a map of string keys to string values
 * called the authentication challenge. Both fields are set through plain or chained setters.
 * toString, equals and hashCode use the two fields in the same order, each treating null as its
 * own value.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the GetLog operation.
 */
public class GetLogRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String logArn;
    /**
     * Stored as the caller's map itself, not a copy, so later changes to that map also change this
     * request and its hash.
     */
    private java.util.Map<String, String> authenticationChallenge;

    public void setLogArn(String logArn) {
        this.logArn = logArn;
    }

    public String getLogArn() {
        return this.logArn;
    }

    public GetLogRequest withLogArn(String logArn) {
        setLogArn(logArn);
        return this;
    }

    /**
     * Keeps the reference that is passed in; a later change to that map is visible through
     * getAuthenticationChallenge.
     */
    public void setAuthenticationChallenge(java.util.Map<String, String> authenticationChallenge) {
        this.authenticationChallenge = authenticationChallenge;
    }

    public java.util.Map<String, String> getAuthenticationChallenge() {
        return this.authenticationChallenge;
    }

    public GetLogRequest withAuthenticationChallenge(java.util.Map<String, String> authenticationChallenge) {
        setAuthenticationChallenge(authenticationChallenge);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getLogArn() != null)
            sb.append("LogArn: " + getLogArn() + ",");
        // The map is printed through its own toString, so every key and value it holds appears in
        // the text.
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
        if (obj instanceof GetLogRequest == false)
            return false;
        GetLogRequest other = (GetLogRequest) obj;
        if (other.getLogArn() == null ^ this.getLogArn() == null)
            return false;
        if (other.getLogArn() != null && other.getLogArn().equals(this.getLogArn()) == false)
            return false;
        // Maps compare by their entries, so two distinct map objects holding the same pairs make
        // the requests equal.
        if (other.getAuthenticationChallenge() == null ^ this.getAuthenticationChallenge() == null)
            return false;
        if (other.getAuthenticationChallenge() != null && other.getAuthenticationChallenge().equals(this.getAuthenticationChallenge()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // With both fields null, the result is (31 * 1 + 0) * 31 + 0 = 961.
        hashCode = prime * hashCode + ((getLogArn() == null) ? 0 : getLogArn().hashCode());
        hashCode = prime * hashCode + ((getAuthenticationChallenge() == null) ? 0 : getAuthenticationChallenge().hashCode());
        return hashCode;
    }

    @Override
    public GetLogRequest clone() {
        return (GetLogRequest) super.clone();
    }
}
