package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Gift flag plus sender name. The flag is a Boolean, so null means unset and is distinct from
 * false.
 */
public class GiftInfo {

    /**
     * IsGift property for this object
     */
    private Boolean isGift;

    /**
     * GiftSenderName property for this object
     */
    private String giftSenderName;

    /**
     * Returns the value of the IsGift property for this object.
     *
     * @return The value of the IsGift property for this object.
     */
    public Boolean isGift() {
        // isGift() and getIsGift() return the same field, and the methods below use isGift().
        // Unboxing the result while it is unset throws NullPointerException.
        return isGift;
    }

    /**
     * Sets the value of the IsGift property for this object.
     *
     * @param isGift The new value for the IsGift property for this object.
     */
    public void setIsGift(Boolean isGift) {
        this.isGift = isGift;
    }

    /**
     * Sets the value of the IsGift property for this object.
     *
     * @param isGift The new value for the IsGift property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GiftInfo withIsGift(Boolean isGift) {
        this.isGift = isGift;
        return this;
    }

    /**
     * Returns the value of the IsGift property for this object.
     *
     * @return The value of the IsGift property for this object.
     */
    public Boolean getIsGift()  {
       // Second accessor for the same field. It must keep returning the same value as isGift().
       return this.isGift;
    }

    /**
     * Returns the value of the GiftSenderName property for this object.
     *
     * @return The value of the GiftSenderName property for this object.
     */
    public String getGiftSenderName() {
        return giftSenderName;
    }

    /**
     * Sets the value of the GiftSenderName property for this object.
     *
     * @param giftSenderName The new value for the GiftSenderName property for this object.
     */
    public void setGiftSenderName(String giftSenderName) {
        this.giftSenderName = giftSenderName;
    }

    /**
     * Sets the value of the GiftSenderName property for this object.
     *
     * @param giftSenderName The new value for the GiftSenderName property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GiftInfo withGiftSenderName(String giftSenderName) {
        this.giftSenderName = giftSenderName;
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
        if (isGift() != null)
            sb.append("IsGift: " + isGift() + ", ");
        if (getGiftSenderName() != null)
            sb.append("GiftSenderName: " + getGiftSenderName() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Boolean hashes to 1231 for true and 1237 for false. With isGift true and no sender name,
        // the hash is 31 * (31 * 1 + 1231) + 0 = 39122.
        hashCode = prime * hashCode + ((isGift() == null) ? 0 : isGift().hashCode());
        hashCode = prime * hashCode + ((getGiftSenderName() == null) ? 0 : getGiftSenderName().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof GiftInfo == false)
            return false;
        GiftInfo other = (GiftInfo)obj;

        // A null flag matches only another null flag, so null and false are not equal.
        if (other.isGift() == null ^ this.isGift() == null)
            return false;
        if (other.isGift() != null && other.isGift().equals(this.isGift()) == false)
            return false;
        if (other.getGiftSenderName() == null ^ this.getGiftSenderName() == null)
            return false;
        if (other.getGiftSenderName() != null && other.getGiftSenderName().equals(this .getGiftSenderName()) == false)
            return false;
        return true;
    }

}
