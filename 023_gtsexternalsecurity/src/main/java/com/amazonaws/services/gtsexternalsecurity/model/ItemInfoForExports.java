package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Plain value holder for one exported item. Every property is optional and may be null. toString,
 * hashCode and equals all read the same six properties through their getters, so a property added
 * here must be added to all three.
 */
public class ItemInfoForExports {
    
    private Currency perItemCost;
    
    private String titleDescription;
    
    private String countryOfOriginCode;
    
    private String harmonizedSystemCode;
    
    private String harmonizedSystemCodeDescription;
    
    private Weight itemWeight;

    /**
     * Returns the value of the PerItemCost property for this object.
     * 
     * @return The value of the PerItemCost property for this object.
     */
    public Currency getPerItemCost() {
        return perItemCost;
    }
    
    /**
     * Sets the value of the PerItemCost property for this object.
     * 
     * @param perItemCost The value for the PerItemCost property for this
     *           object.
     */
    public void setPerItemCost(Currency perItemCost) {
        // Stores the reference passed in. If Currency is mutable, later changes to that object
        // show up here and in equals and hashCode.
        this.perItemCost = perItemCost;
    }
    
    /**
     * Sets the value of the PerItemCost property for this object.
     * 
     * @param perItemCost The new value for the PerItemCost property for this
     *           object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForExports withPerItemCost(Currency perItemCost) {
        // Mutates this same instance and returns it rather than a copy, so a chain of with-calls
        // builds up one object.
        this.perItemCost = perItemCost;
        return this;
    }

    /**
     * Returns the value of the TitleDescription property for this object.
     * 
     * @return The value of the TitleDescription property for this object.
     */
    public String getTitleDescription() {
        return titleDescription;
    }
    
    /**
     * Sets the value of the TitleDescription property for this object.
     * 
     * @param titleDescription The value for the TitleDescription property for
     *           this object.
     */
    public void setTitleDescription(String titleDescription) {
        this.titleDescription = titleDescription;
    }
    
    /**
     * Sets the value of the TitleDescription property for this object.
     * 
     * @param titleDescription The new value for the TitleDescription property
     *           for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForExports withTitleDescription(String titleDescription) {
        this.titleDescription = titleDescription;
        return this;
    }

    /**
     * Returns the value of the CountryOfOriginCode property for this object.
     * 
     * @return The value of the CountryOfOriginCode property for this object.
     */
    public String getCountryOfOriginCode() {
        return countryOfOriginCode;
    }
    
    /**
     * Sets the value of the CountryOfOriginCode property for this object.
     * 
     * @param countryOfOriginCode The value for the CountryOfOriginCode property
     *           for this object.
     */
    public void setCountryOfOriginCode(String countryOfOriginCode) {
        this.countryOfOriginCode = countryOfOriginCode;
    }
    
    /**
     * Sets the value of the CountryOfOriginCode property for this object.
     * 
     * @param countryOfOriginCode The new value for the CountryOfOriginCode
     *           property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForExports withCountryOfOriginCode(String countryOfOriginCode) {
        this.countryOfOriginCode = countryOfOriginCode;
        return this;
    }

    /**
     * Returns the value of the HarmonizedSystemCode property for this object.
     * 
     * @return The value of the HarmonizedSystemCode property for this object.
     */
    public String getHarmonizedSystemCode() {
        return harmonizedSystemCode;
    }
    
    /**
     * Sets the value of the HarmonizedSystemCode property for this object.
     * 
     * @param harmonizedSystemCode The value for the HarmonizedSystemCode
     *           property for this object.
     */
    public void setHarmonizedSystemCode(String harmonizedSystemCode) {
        this.harmonizedSystemCode = harmonizedSystemCode;
    }
    
    /**
     * Sets the value of the HarmonizedSystemCode property for this object.
     * 
     * @param harmonizedSystemCode The new value for the HarmonizedSystemCode
     *           property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForExports withHarmonizedSystemCode(String harmonizedSystemCode) {
        this.harmonizedSystemCode = harmonizedSystemCode;
        return this;
    }

    /**
     * Returns the value of the HarmonizedSystemCodeDescription property for this object.
     * 
     * @return The value of the HarmonizedSystemCodeDescription property for this object.
     */
    public String getHarmonizedSystemCodeDescription() {
        return harmonizedSystemCodeDescription;
    }
    
    /**
     * Sets the value of the HarmonizedSystemCodeDescription property for this object.
     * 
     * @param harmonizedSystemCodeDescription The value for the
     *           HarmonizedSystemCodeDescription property for this object.
     */
    public void setHarmonizedSystemCodeDescription(String harmonizedSystemCodeDescription) {
        this.harmonizedSystemCodeDescription = harmonizedSystemCodeDescription;
    }
    
    /**
     * Sets the value of the HarmonizedSystemCodeDescription property for this object.
     * 
     * @param harmonizedSystemCodeDescription The new value for the
     *           HarmonizedSystemCodeDescription property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForExports withHarmonizedSystemCodeDescription(String harmonizedSystemCodeDescription) {
        this.harmonizedSystemCodeDescription = harmonizedSystemCodeDescription;
        return this;
    }

    /**
     * Returns the value of the ItemWeight property for this object.
     * 
     * @return The value of the ItemWeight property for this object.
     */
    public Weight getItemWeight() {
        return itemWeight;
    }
    
    /**
     * Sets the value of the ItemWeight property for this object.
     * 
     * @param itemWeight The value for the ItemWeight property for this object.
     */
    public void setItemWeight(Weight itemWeight) {
        this.itemWeight = itemWeight;
    }
    
    /**
     * Sets the value of the ItemWeight property for this object.
     * 
     * @param itemWeight The new value for the ItemWeight property for this
     *           object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForExports withItemWeight(Weight itemWeight) {
        this.itemWeight = itemWeight;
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
        // Null properties are left out entirely and each printed one ends with ", ". A cost-only
        // object prints as "{PerItemCost: " followed by the Currency text and ", }", and an object
        // with nothing set prints as "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getPerItemCost() != null) sb.append("PerItemCost: " + getPerItemCost() + ", ");
        if (getTitleDescription() != null) sb.append("TitleDescription: " + getTitleDescription() + ", ");
        if (getCountryOfOriginCode() != null) sb.append("CountryOfOriginCode: " + getCountryOfOriginCode() + ", ");
        if (getHarmonizedSystemCode() != null) sb.append("HarmonizedSystemCode: " + getHarmonizedSystemCode() + ", ");
        if (getHarmonizedSystemCodeDescription() != null) sb.append("HarmonizedSystemCodeDescription: " + getHarmonizedSystemCodeDescription() + ", ");
        if (getItemWeight() != null) sb.append("ItemWeight: " + getItemWeight() + ", ");
        sb.append("}");
        return sb.toString();
    }
    
    /**
     * Combines the six properties in declaration order with multiplier 31, starting at 1, and a
     * null property adds 0. Reordering these lines changes every hash value. With all six null the
     * result is 31 to the sixth power, 887503681. It agrees with equals because both read the same
     * six properties.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        
        // The hash reads the current values, so changing a property after the object is stored in
        // a HashSet or used as a HashMap key leaves it under its old hash.
        hashCode = prime * hashCode + ((getPerItemCost() == null) ? 0 : getPerItemCost().hashCode()); 
        hashCode = prime * hashCode + ((getTitleDescription() == null) ? 0 : getTitleDescription().hashCode()); 
        hashCode = prime * hashCode + ((getCountryOfOriginCode() == null) ? 0 : getCountryOfOriginCode().hashCode()); 
        hashCode = prime * hashCode + ((getHarmonizedSystemCode() == null) ? 0 : getHarmonizedSystemCode().hashCode()); 
        hashCode = prime * hashCode + ((getHarmonizedSystemCodeDescription() == null) ? 0 : getHarmonizedSystemCodeDescription().hashCode()); 
        hashCode = prime * hashCode + ((getItemWeight() == null) ? 0 : getItemWeight().hashCode()); 
        return hashCode;
    }
    
    /**
     * Two instances are equal only when each of the six properties is null in both or equal in
     * both. The instanceof test accepts subclasses, so a subclass instance holding the same six
     * values also compares equal from this side.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof ItemInfoForExports == false) return false;
        ItemInfoForExports other = (ItemInfoForExports)obj;
        
        // The XOR rejects the case where exactly one side is null, so the next line reaches equals
        // only when both values are non-null.
        if (other.getPerItemCost() == null ^ this.getPerItemCost() == null) return false;
        // Cost and weight are compared through Currency.equals and Weight.equals, so whether two
        // items match on these depends on those classes.
        if (other.getPerItemCost() != null && other.getPerItemCost().equals(this.getPerItemCost()) == false) return false; 
        if (other.getTitleDescription() == null ^ this.getTitleDescription() == null) return false;
        if (other.getTitleDescription() != null && other.getTitleDescription().equals(this.getTitleDescription()) == false) return false; 
        if (other.getCountryOfOriginCode() == null ^ this.getCountryOfOriginCode() == null) return false;
        if (other.getCountryOfOriginCode() != null && other.getCountryOfOriginCode().equals(this.getCountryOfOriginCode()) == false) return false; 
        if (other.getHarmonizedSystemCode() == null ^ this.getHarmonizedSystemCode() == null) return false;
        if (other.getHarmonizedSystemCode() != null && other.getHarmonizedSystemCode().equals(this.getHarmonizedSystemCode()) == false) return false; 
        if (other.getHarmonizedSystemCodeDescription() == null ^ this.getHarmonizedSystemCodeDescription() == null) return false;
        if (other.getHarmonizedSystemCodeDescription() != null && other.getHarmonizedSystemCodeDescription().equals(this.getHarmonizedSystemCodeDescription()) == false) return false; 
        if (other.getItemWeight() == null ^ this.getItemWeight() == null) return false;
        if (other.getItemWeight() != null && other.getItemWeight().equals(this.getItemWeight()) == false) return false; 
        return true;
    }
}
