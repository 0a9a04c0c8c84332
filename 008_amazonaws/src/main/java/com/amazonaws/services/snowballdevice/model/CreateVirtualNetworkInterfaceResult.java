/*
 * Empty output of the create call for a virtual network interface; it declares no fields of its
 * own, so every instance prints, compares and hashes the same way.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Output of the CreateVirtualNetworkInterface operation.
 */
public class CreateVirtualNetworkInterfaceResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof CreateVirtualNetworkInterfaceResult == false)
            return false;
        // Reaching this line means obj is this type or a subclass, and with no fields to compare
        // any two such results are equal; super.equals is never called.
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        return hashCode;
    }

    @Override
    public CreateVirtualNetworkInterfaceResult clone() {
        try {
            // super.clone() declares the checked CloneNotSupportedException, and because this
            // class implements Cloneable that path is rethrown as an unchecked
            // IllegalStateException, so callers need no try block.
            return (CreateVirtualNetworkInterfaceResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }
}
