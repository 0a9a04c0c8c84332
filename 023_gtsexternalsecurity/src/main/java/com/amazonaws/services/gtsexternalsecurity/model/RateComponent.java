package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <h3>RateComponent</h3>
 * 
 * The object containing the rate components of the offer.
 * 
 */
public class RateComponent {
    /**
     * All six fields are optional and may stay null. toString, hashCode and equals each walk the
     * same six fields. A field added here must be added to all three, or equal objects may hash
     * differently.
     */
    private String componentId;
    private String componentName;
    private String componentGroupId;
    private Currency componentCharge;
    private String category;
    /**
     * This is held as a String rather than a RateComponentType, so any text is accepted, including
     * values outside INCLUDED, MANDATORY and OPTIONAL. Only the enum overloads limit the input.
     */
    private String componentType;

    /**
     * <h3>ComponentId</h3>
     *
     * @return String
     */
    public String getComponentId() {
        return componentId;
    }

    /**
     * <h3>ComponentId</h3>
     *
     * @param componentId String
     */
    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
     * <h3>ComponentId</h3>
     *
     * @param componentId String
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withComponentId(String componentId) {
        this.componentId = componentId;
        return this;
    }

    /**
     * <h3>ComponentName</h3>
     *
     * @return String
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * <h3>ComponentName</h3>
     *
     * @param componentName String
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * <h3>ComponentName</h3>
     *
     * @param componentName String
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withComponentName(String componentName) {
        this.componentName = componentName;
        return this;
    }

    /**
     * <h3>ComponentGroupId</h3>
     *
     * @return String
     */
    public String getComponentGroupId() {
        return componentGroupId;
    }

    /**
     * <h3>ComponentGroupId</h3>
     *
     * @param componentGroupId String
     */
    public void setComponentGroupId(String componentGroupId) {
        this.componentGroupId = componentGroupId;
    }

    /**
     * <h3>ComponentGroupId</h3>
     *
     * @param componentGroupId String
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withComponentGroupId(String componentGroupId) {
        this.componentGroupId = componentGroupId;
        return this;
    }

    /**
     * <h3>ComponentCharge</h3>
     * 
     * An amount represented as a combination of a decimal value and a currency
     * code.
     *
     * @return Currency
     */
    public Currency getComponentCharge() {
        return componentCharge;
    }

    /**
     * <h3>ComponentCharge</h3>
     * 
     * An amount represented as a combination of a decimal value and a currency
     * code.
     *
     * @param componentCharge Currency
     */
    public void setComponentCharge(Currency componentCharge) {
        this.componentCharge = componentCharge;
    }

    /**
     * <h3>ComponentCharge</h3>
     * 
     * An amount represented as a combination of a decimal value and a currency
     * code.
     *
     * @param componentCharge Currency
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withComponentCharge(Currency componentCharge) {
        this.componentCharge = componentCharge;
        return this;
    }

    /**
     * <h3>Category</h3>
     *
     * @return String
     */
    public String getCategory() {
        return category;
    }

    /**
     * <h3>Category</h3>
     *
     * @param category String
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * <h3>Category</h3>
     *
     * @param category String
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * <h3>ComponentType</h3>
     * 
     * Enum: &#91; INCLUDED, MANDATORY, OPTIONAL]
     *
     * @return String
     */
    public String getComponentType() {
        return componentType;
    }

    /**
     * <h3>ComponentType</h3>
     * 
     * Enum: &#91; INCLUDED, MANDATORY, OPTIONAL]
     *
     * @param componentType String
     */
    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    /**
     * <h3>ComponentType</h3>
     * 
     * Enum: &#91; INCLUDED, MANDATORY, OPTIONAL]
     *
     * @param componentType String
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withComponentType(String componentType) {
        this.componentType = componentType;
        return this;
    }

    /**
     * <h3>ComponentType</h3>
     * 
     * Enum: &#91; INCLUDED, MANDATORY, OPTIONAL]
     *
     * @param componentType RateComponentType
     */
    public void setComponentType(RateComponentType componentType) {
        // A null enum argument throws NullPointerException here instead of clearing the field;
        // pass a null String to the other setter to clear it. The stored text is the enum's value,
        // so MANDATORY becomes "MANDATORY".
        this.componentType = componentType.toString();
    }

    /**
     * <h3>ComponentType</h3>
     * 
     * Enum: &#91; INCLUDED, MANDATORY, OPTIONAL]
     *
     * @param componentType RateComponentType
     * @return Object of RateComponent for method chaining.
     */
    public RateComponent withComponentType(RateComponentType componentType) {
        // This uses the same conversion as the enum setter, so a null argument throws
        // NullPointerException before this object is returned.
        this.componentType = componentType.toString();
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
        // Null fields are left out entirely, and every printed field keeps its trailing separator.
        // An object with only componentId "A" prints as {ComponentId: A, }, and one with no fields
        // set prints as {}.
        sb.append("{");
        if (getComponentId() != null)
            sb.append("ComponentId: " + getComponentId() + ", ");
        if (getComponentName() != null)
            sb.append("ComponentName: " + getComponentName() + ", ");
        if (getComponentGroupId() != null)
            sb.append("ComponentGroupId: " + getComponentGroupId() + ", ");
        if (getComponentCharge() != null)
            sb.append("ComponentCharge: " + getComponentCharge() + ", ");
        if (getCategory() != null)
            sb.append("Category: " + getCategory() + ", ");
        if (getComponentType() != null)
            sb.append("ComponentType: " + getComponentType() + ", ");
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

        // Each step multiplies the running value by 31 and adds the field's hash, using 0 for
        // null, and int overflow wraps silently. With every field null the result is 31^6 =
        // 887503681.
        hashCode = prime * hashCode + ((getComponentId() == null) ? 0 : getComponentId().hashCode());
        hashCode = prime * hashCode + ((getComponentName() == null) ? 0 : getComponentName().hashCode());
        hashCode = prime * hashCode + ((getComponentGroupId() == null) ? 0 : getComponentGroupId().hashCode());
        // The charge contributes whatever Currency.hashCode returns, which must stay consistent
        // with Currency.equals used below.
        hashCode = prime * hashCode + ((getComponentCharge() == null) ? 0 : getComponentCharge().hashCode());
        hashCode = prime * hashCode + ((getCategory() == null) ? 0 : getCategory().hashCode());
        hashCode = prime * hashCode + ((getComponentType() == null) ? 0 : getComponentType().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof also admits subclasses; a null obj has already returned false above.
        if (obj instanceof RateComponent == false)
            return false;
        RateComponent other = (RateComponent) obj;

        // The XOR is true when exactly one side is null, which makes the pair unequal. When both
        // are null, the next check is skipped and the field counts as equal.
        if (other.getComponentId() == null ^ this.getComponentId() == null)
            return false;
        if (other.getComponentId() != null && other.getComponentId().equals(this.getComponentId()) == false)
            return false;
        if (other.getComponentName() == null ^ this.getComponentName() == null)
            return false;
        if (other.getComponentName() != null && other.getComponentName().equals(this.getComponentName()) == false)
            return false;
        if (other.getComponentGroupId() == null ^ this.getComponentGroupId() == null)
            return false;
        if (other.getComponentGroupId() != null
                && other.getComponentGroupId().equals(this.getComponentGroupId()) == false)
            return false;
        if (other.getComponentCharge() == null ^ this.getComponentCharge() == null)
            return false;
        if (other.getComponentCharge() != null
                && other.getComponentCharge().equals(this.getComponentCharge()) == false)
            return false;
        if (other.getCategory() == null ^ this.getCategory() == null)
            return false;
        if (other.getCategory() != null && other.getCategory().equals(this.getCategory()) == false)
            return false;
        if (other.getComponentType() == null ^ this.getComponentType() == null)
            return false;
        if (other.getComponentType() != null
                && other.getComponentType().equals(this.getComponentType()) == false)
            return false;
        return true;
    }
}
