/*
 * Models a cluster association that holds one state string, set either as raw text or from a
 * ClusterAssociationState value. Equality, hashing and the text form all derive from that state
 * alone. marshall hands the object to a shared marshaller for serialization.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.io.Serializable;

/**
 * The cluster association of a device; its state is a {@link ClusterAssociationState} value.
 */
public class ClusterAssociation implements Serializable, Cloneable, StructuredPojo {

    private String state;

    /** @see ClusterAssociationState */
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    public ClusterAssociation withState(String state) {
        setState(state);
        return this;
    }

    public ClusterAssociation withState(ClusterAssociationState state) {
        // Calls toString on the enum, so a null argument throws NullPointerException instead of
        // clearing the state; only the string overload accepts null.
        this.state = state.toString();
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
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
        if (obj instanceof ClusterAssociation == false)
            return false;
        ClusterAssociation other = (ClusterAssociation) obj;
        // The XOR returns false when exactly one side's state is null; two nulls pass through and
        // count as equal.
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

        // A null state contributes 0, so an empty instance hashes to 31 * 1 + 0 = 31.
        hashCode = prime * hashCode + ((getState() == null) ? 0 : getState().hashCode());
        return hashCode;
    }

    @Override
    public ClusterAssociation clone() {
        try {
            return (ClusterAssociation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }

    @com.amazonaws.annotation.SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // Delegates serialization to the ClusterAssociationMarshaller singleton, passing this
        // object and the given protocol marshaller.
        com.amazonaws.services.snowballdevice.model.transform.ClusterAssociationMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
