package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Two free-text fields with no validation. Null means unset, and toString, hashCode and equals all
 * treat null on its own terms.
 */
public class CvsDeliveryInfo {
	
	/**
     * <p>
     * DestinationStoreId indicates the store at which package has to be dropped off.
     * </p>
     */
	
	private String destinationStoreId;
	
	/**
     * <p>
     * PickUpCustomerName is the name of the customer at the destination who can pick up the shipment.
     * </p>
     */
	
	private String pickUpCustomerName;

	/**
     * <p>
     * DestinationStoreId indicates the store at which package has to be dropped off.
     * </p>
     * 
     * @return <p>
     *         DestinationStoreId indicates the store at which package has to be dropped off.
     *         </p>
     */
	
	public String getDestinationStoreId() {
        return this.destinationStoreId;
    }

    /**
     * <p>
     * DestinationStoreId indicates the store at which package has to be dropped off.
     * </p>
     * 
     * @param destinationStoreId <p>
     *            DestinationStoreId indicates the store at which package has to be dropped off.
     *            </p>
     */
	
	public void setDestinationStoreId(String destinationStoreId) {
        // Null and empty strings are both stored as given. The two stay distinct in equals and
        // toString.
        this.destinationStoreId = destinationStoreId;
    }
	
	/**
     * <p>
     * DestinationStoreId indicates the store at which package has to be dropped off.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * 
     * @param destinationStoreId <p>
     *            DestinationStoreId indicates the store at which package has to be dropped off.
     *            </p>
     * @return a reference to this object so that method calls can be chained together.
     */
	
	public CvsDeliveryInfo withDestinationStoreId(String destinationStoreId) {
        // Same behaviour as the setter, and returns this for chaining.
        this.destinationStoreId = destinationStoreId;
        return this;
    }
	
	/**
     * <p>
     * PickUpCustomerName is the name of the customer at the destination who can pick up the shipment.
     * </p>
     * 
     * @return <p>
     *         PickUpCustomerName is the name of the customer at the destination who can pick up the
     *         shipment.
     *         </p>
     */
	
	public String getPickUpCustomerName() {
        return this.pickUpCustomerName;
    }

    /**
     * <p>
     * PickUpCustomerName is the name of the customer at the destination who can pick up the shipment.
     * </p>
     * 
     * @param pickUpCustomerName <p>
     *            PickUpCustomerName is the name of the customer at the destination who can pick up the
     *            shipment.
     *            </p>
     */
	
	public void setPickUpCustomerName(String pickUpCustomerName) {
        // No length or content check is made on the name.
        this.pickUpCustomerName = pickUpCustomerName;
    }
	
	/**
     * <p>
     * PickUpCustomerName is the name of the customer at the destination who can pick up the shipment.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * 
     * @param pickUpCustomerName <p>
     *            PickUpCustomerName is the name of the customer at the destination who can pick up the
     *            shipment.
     *            </p>
     * @return a reference to this object so that method calls can be chained together.
     */
	
	public CvsDeliveryInfo withPickUpCustomerName(String pickUpCustomerName) {
        this.pickUpCustomerName = pickUpCustomerName;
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
        // Null fields are omitted, but an empty string still prints, as "DestinationStoreId: , ".
        // The customer name is printed as-is, so anything that logs this object records it.
        if (getDestinationStoreId() != null)
            sb.append("DestinationStoreId: " + getDestinationStoreId() + ", ");
        if (getPickUpCustomerName() != null)
            sb.append("PickUpCustomerName: " + getPickUpCustomerName() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // The hash is 31 * (31 + h(storeId)) + h(name), with null contributing 0. With both fields
        // null it is 961. Overflow wraps as int arithmetic.
        hashCode = prime * hashCode + ((getDestinationStoreId() == null) ? 0 : getDestinationStoreId().hashCode());
        hashCode = prime * hashCode + ((getPickUpCustomerName() == null) ? 0 : getPickUpCustomerName().hashCode());
        return hashCode;
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof CvsDeliveryInfo == false)
            return false;
        CvsDeliveryInfo other = (CvsDeliveryInfo) obj;

        // XOR returns false when exactly one side is null. Both null counts as equal.
        if (other.getDestinationStoreId() == null ^ this.getDestinationStoreId() == null)
            return false;
        if (other.getDestinationStoreId() != null && other.getDestinationStoreId().equals(this.getDestinationStoreId()) == false)
            return false;
        if (other.getPickUpCustomerName() == null ^ this.getPickUpCustomerName() == null)
            return false;
        // String.equals is case-sensitive, so "store1" and "Store1" make the objects unequal.
        if (other.getPickUpCustomerName() != null && other.getPickUpCustomerName().equals(this.getPickUpCustomerName()) == false)
            return false;
        return true;
    }

}
