/*
 * Wraps GetLog output as one InputStream with a chained setter. equals, hashCode and toString work
 * on the stream object itself, not on the bytes it would yield.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Output of the GetLog operation.
 */
public class GetLogResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {

    /**
     * The stream is held as given. Reading it consumes its data, and none of the methods here read
     * from it.
     */
    private java.io.InputStream log;

    public void setLog(java.io.InputStream log) {
        this.log = log;
    }

    public java.io.InputStream getLog() {
        return this.log;
    }

    public GetLogResult withLog(java.io.InputStream log) {
        setLog(log);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Appends the stream object's own string form, not any of its contents.
        if (getLog() != null)
            sb.append("Log: " + getLog());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof GetLogResult == false)
            return false;
        GetLogResult other = (GetLogResult) obj;
        if (other.getLog() == null ^ this.getLog() == null)
            return false;
        // InputStream does not override Object.equals, so two results are equal only when both
        // hold the same stream object or both hold none, unless the stream's class defines its own
        // equals.
        if (other.getLog() != null && other.getLog().equals(this.getLog()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // The field hash comes from the stream object, so two streams with identical bytes
        // normally hash differently.
        hashCode = prime * hashCode + ((getLog() == null) ? 0 : getLog().hashCode());
        return hashCode;
    }

    @Override
    public GetLogResult clone() {
        try {
            // super.clone() declares CloneNotSupportedException, which a Cloneable class does not
            // expect, so it is rewrapped as IllegalStateException.
            return (GetLogResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }
}
