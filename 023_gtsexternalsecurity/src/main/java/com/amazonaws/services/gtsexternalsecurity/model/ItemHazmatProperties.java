package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Item Hazmat properties
 */
public class ItemHazmatProperties {

    /**
     * HazmatException property for this object
     */
    private String hazmatException;

    /**
     * HazmatTransportationRegulatoryClass property for this object
     */
    private String hazmatTransportationRegulatoryClass;

    /**
     * Returns the value of the HazmatException property for this object.
     *
     * @return The value of the HazmatException property for this object.
     */
    public String getHazmatException() {
        return hazmatException;
    }

    /**
     * Sets the value of the HazmatException property for this object.
     *
     * @param hazmatException The new value for the HazmatException property for this object.
     */
    public void setHazmatException(String hazmatException) {
        // Stored as given; nothing here checks its format or allowed values.
        this.hazmatException = hazmatException;
    }

    /**
     * Sets the value of the HazmatException property for this object.
     *
     * @param hazmatException The new value for the HazmatException property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public ItemHazmatProperties withHazmatException(String hazmatException) {
        this.hazmatException = hazmatException;
        return this;
    }

    /**
     * Returns the value of the HazmatTransportationRegulatoryClass property for this object.
     *
     * @return The value of the HazmatTransportationRegulatoryClass property for this object.
     */
    public String getHazmatTransportationRegulatoryClass() {
        return hazmatTransportationRegulatoryClass;
    }

    /**
     * Sets the value of the HazmatTransportationRegulatoryClass property for this object.
     *
     * @param hazmatTransportationRegulatoryClass The new value for the HazmatTransportationRegulatoryClass property
 for this object.
     */
    public void setHazmatTransportationRegulatoryClass(String hazmatTransportationRegulatoryClass) {
        this.hazmatTransportationRegulatoryClass = hazmatTransportationRegulatoryClass;
    }

    /**
     * Sets the value of the HazmatTransportationRegulatoryClass property for this object.
     *
     * @param hazmatTransportationRegulatoryClass The new value for the HazmatTransportationRegulatoryClass property
 for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public ItemHazmatProperties withHazmatTransportationRegulatoryClass(String hazmatTransportationRegulatoryClass) {
        // Same effect as the setter, returning this for chaining.
        this.hazmatTransportationRegulatoryClass = hazmatTransportationRegulatoryClass;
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
        // Only non-null fields are printed, each with a trailing ", ". An item with only the
        // exception set prints "{HazmatException: X, }".
        if (getHazmatException() != null)
            sb.append("HazmatException: " + getHazmatException() + ", ");
        if (getHazmatTransportationRegulatoryClass() != null)
            sb.append("HazmatTransportationRegulatoryClass: " + getHazmatTransportationRegulatoryClass() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Null fields count as 0, so an item with both fields null hashes to 31 * 31 = 961.
        int hashCode = 1;

        hashCode = prime * hashCode + ((getHazmatException() == null) ? 0 : getHazmatException().hashCode());
        hashCode = prime * hashCode + ((getHazmatTransportationRegulatoryClass() == null) ? 0 : getHazmatTransportationRegulatoryClass().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ItemHazmatProperties == false)
            return false;
        ItemHazmatProperties other = (ItemHazmatProperties)obj;

        // The XOR rejects a pair where exactly one side is null. Two nulls fall through and count
        // as equal.
        if (other.getHazmatException() == null ^ this.getHazmatException() == null)
            return false;
        if (other.getHazmatException() != null && other.getHazmatException().equals(this.getHazmatException()) == false)
            return false;
        if (other.getHazmatTransportationRegulatoryClass() == null ^ this.getHazmatTransportationRegulatoryClass() == null)
            return false;
        // String equals is case-sensitive, so classes that differ only in letter case are not
        // equal.
        if (other.getHazmatTransportationRegulatoryClass() != null && other.getHazmatTransportationRegulatoryClass().equals(this .getHazmatTransportationRegulatoryClass()) == false)
            return false;
        return true;
    }

}
