package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * <p>
 * Container for the necessary parameters to execute the StartService service
 * method.
 * </p>
 */
public class StartServiceRequest extends AmazonWebServiceRequest implements
        Serializable, Cloneable {

    /**
     * <p>
     * The identifier for the service that you want to start.
     * </p>
     */
    private String serviceId;
    /**
     * <p>
     * The virtual network interfaces for each EC2 instance that you want to
     * start.
     * </p>
     */
    private java.util.List<String> virtualNetworkInterfaceArns;

    /**
     * <p>
     * The identifier for the service that you want to start.
     * </p>
     *
     * @param serviceId
     *        The identifier for the service that you want to start.
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * <p>
     * The identifier for the service that you want to start.
     * </p>
     *
     * @return The identifier for the service that you want to start.
     */
    public String getServiceId() {
        return this.serviceId;
    }

    /**
     * <p>
     * The identifier for the service that you want to start.
     * </p>
     *
     * @param serviceId
     *        The identifier for the service that you want to start.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public StartServiceRequest withServiceId(String serviceId) {
        setServiceId(serviceId);
        return this;
    }

    /**
     * <p>
     * The virtual network interfaces for each EC2 instance that you want to
     * start.
     * </p>
     *
     * @return The virtual network interfaces for each EC2 instance that you
     *         want to start.
     */
    public java.util.List<String> getVirtualNetworkInterfaceArns() {
        return virtualNetworkInterfaceArns;
    }

    /**
     * <p>
     * The virtual network interfaces for each EC2 instance that you want to
     * start.
     * </p>
     *
     * @param virtualNetworkInterfaceArns
     *        The virtual network interfaces for each EC2 instance that you want
     *        to start.
     */
    public void setVirtualNetworkInterfaceArns(
            java.util.Collection<String> virtualNetworkInterfaceArns) {
        // A null argument clears the field instead of storing an empty list, so the getter and
        // toString then treat it as absent.
        if (virtualNetworkInterfaceArns == null) {
            this.virtualNetworkInterfaceArns = null;
            return;
        }

        // The elements are copied into a new ArrayList, so later changes to the caller's
        // collection do not reach this request. The getter returns this stored list itself.
        this.virtualNetworkInterfaceArns = new java.util.ArrayList<String>(
                virtualNetworkInterfaceArns);
    }

    /**
     * <p>
     * The virtual network interfaces for each EC2 instance that you want to
     * start.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if
     * any). Use {@link #setVirtualNetworkInterfaceArns(java.util.Collection)}
     * or {@link #withVirtualNetworkInterfaceArns(java.util.Collection)} if you
     * want to override the existing values.
     * </p>
     *
     * @param virtualNetworkInterfaceArns
     *        The virtual network interfaces for each EC2 instance that you want
     *        to start.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public StartServiceRequest withVirtualNetworkInterfaceArns(
            String... virtualNetworkInterfaceArns) {
        // Unlike the Collection overload, this appends: calling it with "a" and then with "b"
        // leaves [a, b]. A list is created only when none is set yet.
        if (this.virtualNetworkInterfaceArns == null) {
            setVirtualNetworkInterfaceArns(new java.util.ArrayList<String>(
                    virtualNetworkInterfaceArns.length));
        }
        // A null array throws NullPointerException, either here or at the length read above.
        for (String ele : virtualNetworkInterfaceArns) {
            this.virtualNetworkInterfaceArns.add(ele);
        }
        return this;
    }

    /**
     * <p>
     * The virtual network interfaces for each EC2 instance that you want to
     * start.
     * </p>
     *
     * @param virtualNetworkInterfaceArns
     *        The virtual network interfaces for each EC2 instance that you want
     *        to start.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */
    public StartServiceRequest withVirtualNetworkInterfaceArns(
            java.util.Collection<String> virtualNetworkInterfaceArns) {
        setVirtualNetworkInterfaceArns(virtualNetworkInterfaceArns);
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
        // Null fields are left out of the text, and only ServiceId is followed by a comma.
        if (getServiceId() != null)
            sb.append("ServiceId: " + getServiceId() + ",");
        if (getVirtualNetworkInterfaceArns() != null)
            sb.append("VirtualNetworkInterfaceArns: "
                    + getVirtualNetworkInterfaceArns());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Two requests are equal when each field is null in both or equal in both. The list comparison
     * is order-sensitive, and an empty list never equals a null one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof StartServiceRequest == false)
            return false;
        StartServiceRequest other = (StartServiceRequest) obj;

        // The XOR is true exactly when one side is null and the other is not.
        if (other.getServiceId() == null ^ this.getServiceId() == null)
            return false;
        if (other.getServiceId() != null
                && other.getServiceId().equals(this.getServiceId()) == false)
            return false;
        if (other.getVirtualNetworkInterfaceArns() == null
                ^ this.getVirtualNetworkInterfaceArns() == null)
            return false;
        if (other.getVirtualNetworkInterfaceArns() != null
                && other.getVirtualNetworkInterfaceArns().equals(
                        this.getVirtualNetworkInterfaceArns()) == false)
            return false;
        return true;
    }

    /**
     * This must agree with equals, so fields that compare equal give equal hashes. A null field
     * adds 0; with both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime
                * hashCode
                + ((getServiceId() == null) ? 0 : getServiceId().hashCode());
        hashCode = prime
                * hashCode
                + ((getVirtualNetworkInterfaceArns() == null) ? 0
                        : getVirtualNetworkInterfaceArns().hashCode());
        return hashCode;
    }

    /**
     * The narrower return type lets callers get a StartServiceRequest without a cast.
     */
    @Override
    public StartServiceRequest clone() {
        return (StartServiceRequest) super.clone();
    }

}
