package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.Date;

/**
 * Pick up information for a package.
 */
public class PickUpInfo {

    /**
     * PickUp type for package.
     */
    private String pickUpType;

    /**
     * Date and time in UTC when the item becomes available for pick up.
     */
    private Date readyToPickUpTimeUTC;

    /**
     * Get the PickUp type for package.
     *
     * @return The PickUp type for package.
     * 
     * @see PickUpType
     */
    public String getPickUpType() {
        return pickUpType;
    }

    /**
     * Set the PickUp type for package.
     *
     * @param pickUpType the PickUp type for package.
     * 
     * @see PickUpType
     */
    public void setPickUpType(String pickUpType) {
        this.pickUpType = pickUpType;
    }

    /**
     * Set the PickUp type for package.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param pickUpType the PickUp type for package.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     * 
     * @see PickUpType
     */
    public PickUpInfo withPickUpType(String pickUpType) {
        this.pickUpType = pickUpType;
        return this;
    }

    /**
     * Set the PickUp type for package.
     *
     * @param pickUpType the PickUp type for package.
     * 
     * @see PickUpType
     */
    public void setPickUpType(PickUpType pickUpType) {
        // Stores the enum's toString text. A null argument throws NullPointerException, unlike the
        // String overload, which stores null.
        this.pickUpType = pickUpType.toString();
    }

    /**
     * Set the PickUp type for package.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param pickUpType the PickUp type for package.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     * 
     * @see PickUpType
     */
    public PickUpInfo withPickUpType(PickUpType pickUpType) {
        // Same conversion and null behaviour as setPickUpType(PickUpType).
        this.pickUpType = pickUpType.toString();
        return this;
    }

    /**
     * Get the Date and time in UTC when the item becomes available for pick up.
     *
     * @return The Date and time in UTC when the item becomes available for pick
     *         up.
     */
    public Date getReadyToPickUpTimeUTC() {
        // Returns the stored Date itself, so changes made through the caller's reference show up
        // here.
        return readyToPickUpTimeUTC;
    }

    /**
     * Set the Date and time in UTC when the item becomes available for pick up.
     *
     * @param readyToPickUpTimeUTC the Date and time in UTC when the item
     *            becomes available for pick up.
     */
    public void setReadyToPickUpTimeUTC(Date readyToPickUpTimeUTC) {
        // The Date is kept by reference, not copied. Changing it later through the caller's
        // reference changes this object, its hash and its equality.
        this.readyToPickUpTimeUTC = readyToPickUpTimeUTC;
    }

    /**
     * Set the Date and time in UTC when the item becomes available for pick up.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param readyToPickUpTimeUTC the Date and time in UTC when the item
     *            becomes available for pick up.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PickUpInfo withReadyToPickUpTimeUTC(Date readyToPickUpTimeUTC) {
        this.readyToPickUpTimeUTC = readyToPickUpTimeUTC;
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
        // Date.toString formats in the JVM's default time zone, so the printed time may not read
        // as UTC even though the stored instant is. Null fields are skipped, and a trailing ", "
        // stays before "}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getPickUpType() != null)
            sb.append("PickUpType: " + getPickUpType() + ", ");
        if (getReadyToPickUpTimeUTC() != null)
            sb.append("ReadyToPickUpTimeUTC: " + getReadyToPickUpTimeUTC() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. A null field always adds 0, so with both null the
        // result is 31 * 31 = 961.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getPickUpType() == null) ? 0 : getPickUpType().hashCode());
        hashCode = prime * hashCode
                + ((getReadyToPickUpTimeUTC() == null) ? 0 : getReadyToPickUpTimeUTC().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (!(obj instanceof PickUpInfo))
            return false;
        PickUpInfo other = (PickUpInfo) obj;

        if (other.getPickUpType() == null ^ this.getPickUpType() == null)
            return false;
        if (other.getPickUpType() != null && other.getPickUpType().equals(this.getPickUpType()) == false)
            return false;
        // Date equality compares the millisecond instant, so two Dates for the same moment are
        // equal whatever zone they were built in.
        if (other.getReadyToPickUpTimeUTC() == null ^ this.getReadyToPickUpTimeUTC() == null)
            return false;
        if (other.getReadyToPickUpTimeUTC() != null
                && other.getReadyToPickUpTimeUTC().equals(this.getReadyToPickUpTimeUTC()) == false)
            return false;
        return true;
    }
}
