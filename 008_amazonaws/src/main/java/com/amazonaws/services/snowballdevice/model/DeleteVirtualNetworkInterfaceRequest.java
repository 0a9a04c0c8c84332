/*
 * Request holding one string, virtualNetworkInterfaceArn, stored as given without any validation.
 * It can be set through the setter or the chaining with-method. toString, equals and hashCode all
 * read the field through its getter, so their views of an instance match.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the DeleteVirtualNetworkInterface operation.
 */
public class DeleteVirtualNetworkInterfaceRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String virtualNetworkInterfaceArn;

    public void setVirtualNetworkInterfaceArn(String virtualNetworkInterfaceArn) {
        this.virtualNetworkInterfaceArn = virtualNetworkInterfaceArn;
    }

    public String getVirtualNetworkInterfaceArn() {
        return this.virtualNetworkInterfaceArn;
    }

    /**
     * Calls the setter, then returns this, so a request can be built in one expression, e.g. new
     * DeleteVirtualNetworkInterfaceRequest().withVirtualNetworkInterfaceArn(a).
     */
    public DeleteVirtualNetworkInterfaceRequest withVirtualNetworkInterfaceArn(String virtualNetworkInterfaceArn) {
        setVirtualNetworkInterfaceArn(virtualNetworkInterfaceArn);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // With a null ARN the output is just "{}"; otherwise it is "{VirtualNetworkInterfaceArn:
        // a}".
        if (getVirtualNetworkInterfaceArn() != null)
            sb.append("VirtualNetworkInterfaceArn: " + getVirtualNetworkInterfaceArn());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof DeleteVirtualNetworkInterfaceRequest == false)
            return false;
        DeleteVirtualNetworkInterfaceRequest other = (DeleteVirtualNetworkInterfaceRequest) obj;
        // True when exactly one ARN is null, so such a pair is unequal; two null ARNs pass both
        // checks and count as equal.
        if (other.getVirtualNetworkInterfaceArn() == null ^ this.getVirtualNetworkInterfaceArn() == null)
            return false;
        if (other.getVirtualNetworkInterfaceArn() != null && other.getVirtualNetworkInterfaceArn().equals(this.getVirtualNetworkInterfaceArn()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // A null ARN adds 0, leaving 31; a non-null one gives 31 plus its string hash, which keeps
        // the hash consistent with equals.
        hashCode = prime * hashCode + ((getVirtualNetworkInterfaceArn() == null) ? 0 : getVirtualNetworkInterfaceArn().hashCode());
        return hashCode;
    }

    @Override
    public DeleteVirtualNetworkInterfaceRequest clone() {
        // super.clone() here throws no checked exception, so no try block is needed.
        return (DeleteVirtualNetworkInterfaceRequest) super.clone();
    }
}
