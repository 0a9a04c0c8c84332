package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Liquid-related item flags and measures. Every field is a wrapper type, so null means "not
 * provided" and stays distinct from false or 0 in equals and hashCode.
 */
public class LiquidItemProperties  {
    
    /**
     * <p>Indicates if the item is a liquid item.</p>

     */ 
    private Boolean containsLiquidContents;
    /**
     * <p>Mentions the volume of the product inside the packaging in ounces.</p>

     */ 
    private Integer liquidVolumeInOunce;
    /**
     * <p>Is the packaging for the liquid item double-sealed?</p>

     */ 
    private Boolean isLiquidDoubleSealed;
    /**
     * <p>If it is a liquid item, then we can set the value for this field as one of those provided values. While for other types of liquids, the others option can be selected.</p>

     */ 
    private String liquidPackagingType;

    /**
     * Default constructor for a new LiquidItemProperties object.  Callers should use the
     * setter or fluent setter (with...) methods to initialize this object after creating it.
     */
    public LiquidItemProperties() {
    }
    
    
    
    /**
     * <p>Indicates if the item is a liquid item.</p>

     *
     * @return <p>Indicates if the item is a liquid item.</p>

     */
    public Boolean isContainsLiquidContents() {
        // Returns the same field as getContainsLiquidContents(). It may return null, so unboxing
        // it into a boolean needs a null check first.
        return containsLiquidContents;
    }
    
    /**
     * <p>Indicates if the item is a liquid item.</p>

     *
     * @param containsLiquidContents <p>Indicates if the item is a liquid item.</p>

     */
    public void setContainsLiquidContents(Boolean containsLiquidContents) {
        this.containsLiquidContents = containsLiquidContents;
    }
    
    /**
     * <p>Indicates if the item is a liquid item.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param containsLiquidContents <p>Indicates if the item is a liquid item.</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LiquidItemProperties withContainsLiquidContents(Boolean containsLiquidContents) {
        this.containsLiquidContents = containsLiquidContents;
        return this;
    }

    /**
     * <p>Indicates if the item is a liquid item.</p>

     *
     * @return <p>Indicates if the item is a liquid item.</p>

     */
    public Boolean getContainsLiquidContents() {
        return containsLiquidContents;
    }

    
    
    /**
     * <p>Mentions the volume of the product inside the packaging in ounces.</p>

     *
     * @return <p>Mentions the volume of the product inside the packaging in ounces.</p>

     */
    public Integer getLiquidVolumeInOunce() {
        // No range is enforced. Zero, negative and null volumes are stored and returned unchanged.
        return liquidVolumeInOunce;
    }
    
    /**
     * <p>Mentions the volume of the product inside the packaging in ounces.</p>

     *
     * @param liquidVolumeInOunce <p>Mentions the volume of the product inside the packaging in ounces.</p>

     */
    public void setLiquidVolumeInOunce(Integer liquidVolumeInOunce) {
        this.liquidVolumeInOunce = liquidVolumeInOunce;
    }
    
    /**
     * <p>Mentions the volume of the product inside the packaging in ounces.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param liquidVolumeInOunce <p>Mentions the volume of the product inside the packaging in ounces.</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LiquidItemProperties withLiquidVolumeInOunce(Integer liquidVolumeInOunce) {
        this.liquidVolumeInOunce = liquidVolumeInOunce;
        return this;
    }

    
    
    /**
     * <p>Is the packaging for the liquid item double-sealed?</p>

     *
     * @return <p>Is the packaging for the liquid item double-sealed?</p>

     */
    public Boolean isLiquidDoubleSealed() {
        // The method shares its name with the field it returns. getIsLiquidDoubleSealed() returns
        // the same value, which may be null.
        return isLiquidDoubleSealed;
    }
    
    /**
     * <p>Is the packaging for the liquid item double-sealed?</p>

     *
     * @param isLiquidDoubleSealed <p>Is the packaging for the liquid item double-sealed?</p>

     */
    public void setIsLiquidDoubleSealed(Boolean isLiquidDoubleSealed) {
        this.isLiquidDoubleSealed = isLiquidDoubleSealed;
    }
    
    /**
     * <p>Is the packaging for the liquid item double-sealed?</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param isLiquidDoubleSealed <p>Is the packaging for the liquid item double-sealed?</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LiquidItemProperties withIsLiquidDoubleSealed(Boolean isLiquidDoubleSealed) {
        this.isLiquidDoubleSealed = isLiquidDoubleSealed;
        return this;
    }

    /**
     * <p>Is the packaging for the liquid item double-sealed?</p>

     *
     * @return <p>Is the packaging for the liquid item double-sealed?</p>

     */
    public Boolean getIsLiquidDoubleSealed() {
        return isLiquidDoubleSealed;
    }

    
    
    /**
     * <p>If it is a liquid item, then we can set the value for this field as one of those provided values. While for other types of liquids, the others option can be selected.</p>

     *
     * @return One or more values from the <code>LiquidPackagingType</code> 
     * enumeration.
     */
    public String getLiquidPackagingType() {
        return liquidPackagingType;
    }
    
    /**
     * <p>If it is a liquid item, then we can set the value for this field as one of those provided values. While for other types of liquids, the others option can be selected.</p>

     * <p>
     * <b>Constraints:</b><br/>
     * <b>Allowed Values: </b>GLASS, FRICTION_CAP, OTHERS
     *
     * @param liquidPackagingType One or more values from the <code>LiquidPackagingType</code>  enumeration.
     */
    public void setLiquidPackagingType(String liquidPackagingType) {
        // Any string is stored, whether or not it is one of the allowed values listed above. Only
        // LiquidPackagingType.fromValue rejects other text.
        this.liquidPackagingType = liquidPackagingType;
    }
    
    /**
     * <p>If it is a liquid item, then we can set the value for this field as one of those provided values. While for other types of liquids, the others option can be selected.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * <p>
     * <b>Constraints:</b><br/>
     * <b>Allowed Values: </b>GLASS, FRICTION_CAP, OTHERS
     *
     * @param liquidPackagingType One or more values from the <code>LiquidPackagingType</code> enumeration.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LiquidItemProperties withLiquidPackagingType(String liquidPackagingType) {
        this.liquidPackagingType = liquidPackagingType;
        return this;
    }
    /**
     * <p>If it is a liquid item, then we can set the value for this field as one of those provided values. While for other types of liquids, the others option can be selected.</p>

     * <p>
     * <b>Constraints:</b><br/>
     * <b>Allowed Values: </b>GLASS, FRICTION_CAP, OTHERS
     *
     * @param liquidPackagingType One or more values from the <code>LiquidPackagingType</code> enumeration.
     */
    public void setLiquidPackagingType(LiquidPackagingType liquidPackagingType) {
        // A null enum throws NullPointerException here. The stored text is the constant's own
        // value, such as "GLASS".
        this.liquidPackagingType = liquidPackagingType.toString();
    }
    
    /**
     * <p>If it is a liquid item, then we can set the value for this field as one of those provided values. While for other types of liquids, the others option can be selected.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * <p>
     * <b>Constraints:</b><br/>
     * <b>Allowed Values: </b>GLASS, FRICTION_CAP, OTHERS
     *
     * @param liquidPackagingType One or more values from the <code>LiquidPackagingType</code> enumeration.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LiquidItemProperties withLiquidPackagingType(LiquidPackagingType liquidPackagingType) {
        // Converts like setLiquidPackagingType(LiquidPackagingType), so a null argument throws
        // before this object is returned.
        this.liquidPackagingType = liquidPackagingType.toString();
        return this;
    }

    

    /**
     * Returns a string representation of this object. This is useful for testing and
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
        // Null fields are left out, and a set Boolean prints as true or false, for example
        // "{ContainsLiquidContents: true, LiquidVolumeInOunce: 12, }".
        if (isContainsLiquidContents() != null) sb.append("ContainsLiquidContents: " + isContainsLiquidContents() + ", ");
        if (getLiquidVolumeInOunce() != null) sb.append("LiquidVolumeInOunce: " + getLiquidVolumeInOunce() + ", ");
        if (isLiquidDoubleSealed() != null) sb.append("IsLiquidDoubleSealed: " + isLiquidDoubleSealed() + ", ");
        if (getLiquidPackagingType() != null) sb.append("LiquidPackagingType: " + getLiquidPackagingType() + ", ");
        sb.append("}"); 
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        // Four fields, with null counting as 0, so all-null gives 31^4 = 923521. Boolean.TRUE
        // hashes to 1231, so with only containsLiquidContents set to true the steps are 31 + 1231
        // = 1262, then 39122, 1212782 and 37596242.
        final int prime = 31;
        int hashCode = 1;
        
        // Uses the same accessors and field order as equals. Keep the two in step when adding a
        // field.
        hashCode = prime * hashCode + ((isContainsLiquidContents() == null) ? 0 : isContainsLiquidContents().hashCode()); 
        hashCode = prime * hashCode + ((getLiquidVolumeInOunce() == null) ? 0 : getLiquidVolumeInOunce().hashCode()); 
        hashCode = prime * hashCode + ((isLiquidDoubleSealed() == null) ? 0 : isLiquidDoubleSealed().hashCode()); 
        hashCode = prime * hashCode + ((getLiquidPackagingType() == null) ? 0 : getLiquidPackagingType().hashCode());
    return hashCode;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof LiquidItemProperties == false) return false;
        LiquidItemProperties other = (LiquidItemProperties)obj;

        // XOR returns false when exactly one side is null. Two nulls pass, so an unset flag equals
        // only another unset flag, never false.
        if (other.isContainsLiquidContents() == null ^ this.isContainsLiquidContents() == null) return false;
        if (other.isContainsLiquidContents() != null && other.isContainsLiquidContents().equals(this.isContainsLiquidContents()) == false) return false; 
        if (other.getLiquidVolumeInOunce() == null ^ this.getLiquidVolumeInOunce() == null) return false;
        // Integer.equals compares values, not identity, so volumes outside the boxed cache range
        // still compare correctly.
        if (other.getLiquidVolumeInOunce() != null && other.getLiquidVolumeInOunce().equals(this.getLiquidVolumeInOunce()) == false) return false; 
        if (other.isLiquidDoubleSealed() == null ^ this.isLiquidDoubleSealed() == null) return false;
        if (other.isLiquidDoubleSealed() != null && other.isLiquidDoubleSealed().equals(this.isLiquidDoubleSealed()) == false) return false; 
        if (other.getLiquidPackagingType() == null ^ this.getLiquidPackagingType() == null) return false;
        if (other.getLiquidPackagingType() != null && other.getLiquidPackagingType().equals(this.getLiquidPackagingType()) == false) return false; 
    return true;
    }
    


}
