package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <h3>ScheduledDeliveryInfo</h3>
 * 
 * The object containing the scheduled delivery details.
 * 
 */
public class ScheduledDeliveryInfo {
    /**
     * The Date fields hold the caller's instances, not copies: the setters assign the reference
     * and the getters return it. Mutating a Date afterwards therefore changes this object, its
     * hashCode and its equality.
     */
    private java.util.Date startDeliveryTimeUTC;
    /**
     * No order between start and end is enforced; end may be null, equal to start, or earlier than
     * it.
     */
    private java.util.Date endDeliveryTimeUTC;
    /**
     * This is kept as free text and is never parsed or applied to the Date fields, which are
     * absolute instants.
     */
    private String scheduledDeliveryTimeZone;

    /**
     * <h3>StartDeliveryTimeUTC</h3>
     * 
     * The start delivery time of the package at the destination address.
     *
     * @return Date
     */
    public java.util.Date getStartDeliveryTimeUTC() {
        return startDeliveryTimeUTC;
    }

    /**
     * <h3>StartDeliveryTimeUTC</h3>
     * 
     * The start delivery time of the package at the destination address.
     *
     * @param startDeliveryTimeUTC Date
     */
    public void setStartDeliveryTimeUTC(java.util.Date startDeliveryTimeUTC) {
        this.startDeliveryTimeUTC = startDeliveryTimeUTC;
    }

    /**
     * <h3>StartDeliveryTimeUTC</h3>
     * 
     * The start delivery time of the package at the destination address.
     *
     * @param startDeliveryTimeUTC Date
     * @return Object of ScheduledDeliveryInfo for method chaining.
     */
    public ScheduledDeliveryInfo withStartDeliveryTimeUTC(java.util.Date startDeliveryTimeUTC) {
        this.startDeliveryTimeUTC = startDeliveryTimeUTC;
        return this;
    }

    /**
     * <h3>EndDeliveryTimeUTC</h3>
     * 
     * The end delivery time of the package at the destination address.
     *
     * @return Date
     */
    public java.util.Date getEndDeliveryTimeUTC() {
        return endDeliveryTimeUTC;
    }

    /**
     * <h3>EndDeliveryTimeUTC</h3>
     * 
     * The end delivery time of the package at the destination address.
     *
     * @param endDeliveryTimeUTC Date
     */
    public void setEndDeliveryTimeUTC(java.util.Date endDeliveryTimeUTC) {
        this.endDeliveryTimeUTC = endDeliveryTimeUTC;
    }

    /**
     * <h3>EndDeliveryTimeUTC</h3>
     * 
     * The end delivery time of the package at the destination address.
     *
     * @param endDeliveryTimeUTC Date
     * @return Object of ScheduledDeliveryInfo for method chaining.
     */
    public ScheduledDeliveryInfo withEndDeliveryTimeUTC(java.util.Date endDeliveryTimeUTC) {
        this.endDeliveryTimeUTC = endDeliveryTimeUTC;
        return this;
    }

    /**
     * <h3>ScheduledDeliveryTimeZone</h3>
     * 
     * The time zone of the scheduled delivery time for the destination address.
     *
     * @return String
     */
    public String getScheduledDeliveryTimeZone() {
        return scheduledDeliveryTimeZone;
    }

    /**
     * <h3>ScheduledDeliveryTimeZone</h3>
     * 
     * The time zone of the scheduled delivery time for the destination address.
     *
     * @param scheduledDeliveryTimeZone String
     */
    public void setScheduledDeliveryTimeZone(String scheduledDeliveryTimeZone) {
        this.scheduledDeliveryTimeZone = scheduledDeliveryTimeZone;
    }

    /**
     * <h3>ScheduledDeliveryTimeZone</h3>
     * 
     * The time zone of the scheduled delivery time for the destination address.
     *
     * @param scheduledDeliveryTimeZone String
     * @return Object of ScheduledDeliveryInfo for method chaining.
     */
    public ScheduledDeliveryInfo withScheduledDeliveryTimeZone(String scheduledDeliveryTimeZone) {
        this.scheduledDeliveryTimeZone = scheduledDeliveryTimeZone;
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
        if (getStartDeliveryTimeUTC() != null)
            sb.append("StartDeliveryTimeUTC: " + getStartDeliveryTimeUTC() + ", ");
        if (getEndDeliveryTimeUTC() != null)
            sb.append("EndDeliveryTimeUTC: " + getEndDeliveryTimeUTC() + ", ");
        if (getScheduledDeliveryTimeZone() != null)
            sb.append("ScheduledDeliveryTimeZone: " + getScheduledDeliveryTimeZone() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * @return hash code for this object
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Date.hashCode and Date.equals depend only on the millisecond instant, so Dates for the
        // same moment match regardless of the zone they were built in. With all three fields null
        // the result is 31^3 = 29791.
        hashCode = prime * hashCode + ((getStartDeliveryTimeUTC() == null) ? 0 : getStartDeliveryTimeUTC().hashCode());
        hashCode = prime * hashCode + ((getEndDeliveryTimeUTC() == null) ? 0 : getEndDeliveryTimeUTC().hashCode());
        hashCode = prime * hashCode
                + ((getScheduledDeliveryTimeZone() == null) ? 0 : getScheduledDeliveryTimeZone().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ScheduledDeliveryInfo == false)
            return false;
        ScheduledDeliveryInfo other = (ScheduledDeliveryInfo) obj;

        if (other.getStartDeliveryTimeUTC() == null ^ this.getStartDeliveryTimeUTC() == null)
            return false;
        if (other.getStartDeliveryTimeUTC() != null
                && other.getStartDeliveryTimeUTC().equals(this.getStartDeliveryTimeUTC()) == false)
            return false;
        if (other.getEndDeliveryTimeUTC() == null ^ this.getEndDeliveryTimeUTC() == null)
            return false;
        if (other.getEndDeliveryTimeUTC() != null
                && other.getEndDeliveryTimeUTC().equals(this.getEndDeliveryTimeUTC()) == false)
            return false;
        // The time zone compares as exact text, so "UTC" and "utc" make two objects unequal.
        if (other.getScheduledDeliveryTimeZone() == null ^ this.getScheduledDeliveryTimeZone() == null)
            return false;
        if (other.getScheduledDeliveryTimeZone() != null
                && other.getScheduledDeliveryTimeZone().equals(this.getScheduledDeliveryTimeZone()) == false)
            return false;
        return true;
    }
}
