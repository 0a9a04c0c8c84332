/*
 * Request holding one string, autoStartConfigurationArn, stored exactly as given with no null or
 * format check. The setter and the chaining with-method both write the same field. toString,
 * equals and hashCode all read it through the getter, so they agree on which instances match.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the DeleteAutoStartConfiguration operation.
 */
public class DeleteAutoStartConfigurationRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String autoStartConfigurationArn;

    public void setAutoStartConfigurationArn(String autoStartConfigurationArn) {
        this.autoStartConfigurationArn = autoStartConfigurationArn;
    }

    public String getAutoStartConfigurationArn() {
        return this.autoStartConfigurationArn;
    }

    /**
     * Delegates to the setter and returns this, so construction can be chained, e.g. new
     * DeleteAutoStartConfigurationRequest().withAutoStartConfigurationArn(a).
     */
    public DeleteAutoStartConfigurationRequest withAutoStartConfigurationArn(String autoStartConfigurationArn) {
        setAutoStartConfigurationArn(autoStartConfigurationArn);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // A null ARN is left out entirely, giving "{}"; otherwise the text looks like
        // "{AutoStartConfigurationArn: a}".
        if (getAutoStartConfigurationArn() != null)
            sb.append("AutoStartConfigurationArn: " + getAutoStartConfigurationArn());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DeleteAutoStartConfigurationRequest == false)
            return false;
        DeleteAutoStartConfigurationRequest other = (DeleteAutoStartConfigurationRequest) obj;
        // XOR is true when exactly one side is null, so a null and a non-null ARN never match,
        // while two nulls fall through as equal.
        if (other.getAutoStartConfigurationArn() == null ^ this.getAutoStartConfigurationArn() == null)
            return false;
        if (other.getAutoStartConfigurationArn() != null && other.getAutoStartConfigurationArn().equals(this.getAutoStartConfigurationArn()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // A null ARN contributes 0, giving 31*1+0 = 31; otherwise the result is 31 plus the
        // string's hash, so requests that are equal also hash alike.
        hashCode = prime * hashCode + ((getAutoStartConfigurationArn() == null) ? 0 : getAutoStartConfigurationArn().hashCode());
        return hashCode;
    }

    @Override
    public DeleteAutoStartConfigurationRequest clone() {
        // The base request's clone declares no checked exception, so the cast result is returned
        // without a try block.
        return (DeleteAutoStartConfigurationRequest) super.clone();
    }
}
