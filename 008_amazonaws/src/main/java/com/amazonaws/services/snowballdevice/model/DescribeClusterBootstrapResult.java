/*
 * Result carrying a single state, always kept as a String. One with-overload takes free text and
 * the other converts a ClusterBootstrapState through its toString. Because only the String is
 * stored, equality and hashing compare text, so a value set from the enum equals one set from the
 * same text.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Output of the DescribeClusterBootstrap operation.
 */
public class DescribeClusterBootstrapResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {

    private String state;

    /** @see ClusterBootstrapState */
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    public DescribeClusterBootstrapResult withState(String state) {
        setState(state);
        return this;
    }

    /**
     * Writes the field directly rather than through setState; a null argument throws
     * NullPointerException from the toString call instead of clearing the state.
     */
    public DescribeClusterBootstrapResult withState(ClusterBootstrapState state) {
        this.state = state.toString();
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // A null state prints as "{}"; otherwise the text is "{State: s}".
        if (getState() != null)
            sb.append("State: " + getState());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DescribeClusterBootstrapResult == false)
            return false;
        DescribeClusterBootstrapResult other = (DescribeClusterBootstrapResult) obj;
        // XOR rejects pairs where only one state is null; two null states pass on to the next
        // check and are equal.
        if (other.getState() == null ^ this.getState() == null)
            return false;
        if (other.getState() != null && other.getState().equals(this.getState()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // A null state yields 31; otherwise the result is 31 plus the string hash, so states that
        // are equal hash alike.
        hashCode = prime * hashCode + ((getState() == null) ? 0 : getState().hashCode());
        return hashCode;
    }

    @Override
    public DescribeClusterBootstrapResult clone() {
        try {
            // The checked exception declared by super.clone() is rethrown unchecked, since the
            // class is Cloneable and callers are spared a try block.
            return (DescribeClusterBootstrapResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }
}
