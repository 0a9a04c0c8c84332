package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Pairs a unit string with a boxed number. Either part may be null, and nothing checks the unit
 * against the value or the value's sign.
 */
public class Weight {

    /**
     * Raw string. The String overloads accept any text, while the WeightUnit overloads store that
     * enum's toString.
     */
    private String weightUnit;
    /**
     * Boxed so that null can mean unset, which is distinct from 0.0.
     */
    private Double weightValue;

    /**
     * <p>
     *              Returns the value of the WeightUnit property for this object.
     * </p>
     *          
     * @return value The value of the WeightUnit property for this object.
     */
    public String getWeightUnit() {
        return weightUnit;
    }

    /**
     * <p>
     *              Sets the value of the WeightUnit property for this object.
     * </p>
     *          
     * @param weightUnit The new value for the WeightUnit property for this
     *             object.
     */
    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * <p>
     *              Sets the value of the WeightUnit property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param weightUnit The new value for the WeightUnit property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public Weight withWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
        return this;
    }

    /**
     * <p>
     *              Sets the value of the WeightUnit property for this object.
     * </p>
     *          
     * @param weightUnit The new value for the WeightUnit property for this
     *             object.
     */
    public void setWeightUnit(WeightUnit weightUnit) {
        // Throws NullPointerException for a null enum. A bare null literal matches both overloads
        // and does not compile without a cast.
        this.weightUnit = weightUnit.toString();
    }

    /**
     * <p>
     *              Sets the value of the WeightUnit property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param weightUnit The new value for the WeightUnit property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public Weight withWeightUnit(WeightUnit weightUnit) {
        // Must convert the enum the same way as setWeightUnit(WeightUnit) so both paths store
        // identical strings.
        this.weightUnit = weightUnit.toString();
        return this;
    }

    /**
     * <p>
     *              Returns the value of the WeightValue property for this object.
     * </p>
     *          
     * @return The value of the WeightValue property for this object.
     */
    public Double getWeightValue() {
        return weightValue;
    }

    /**
     * <p>
     *              Sets the value of the WeightValue property for this object.
     * </p>
     *          
     * @param weightValue The new value for the WeightValue property for this
     *             object.
     */
    public void setWeightValue(Double weightValue) {
        this.weightValue = weightValue;
    }

    /**
     * <p>
     *              Sets the value of the WeightValue property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param weightValue The new value for the WeightValue property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public Weight withWeightValue(Double weightValue) {
        this.weightValue = weightValue;
        return this;
    }

    /**
     * <p>
     * Returns a string representation of this object; useful for testing and
     * debugging.
     * </p>
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For example, unit "kg" with value 2.5 prints "{WeightUnit: kg, WeightValue: 2.5, }", and
        // an empty object prints "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getWeightUnit() != null)
            sb.append("WeightUnit: " + getWeightUnit() + ", ");
        if (getWeightValue() != null)
            sb.append("WeightValue: " + getWeightValue() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getWeightUnit() == null) ? 0 : getWeightUnit().hashCode());
        hashCode = prime * hashCode + ((getWeightValue() == null) ? 0 : getWeightValue().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof Weight == false)
            return false;
        Weight other = (Weight) obj;

        // If exactly one side is null the weights differ. If both are null the check falls through
        // to the value comparison.
        if (other.getWeightUnit() == null ^ this.getWeightUnit() == null)
            return false;
        if (other.getWeightUnit() != null
                && other.getWeightUnit().equals(this.getWeightUnit()) == false)
            return false;
        if (other.getWeightValue() == null ^ this.getWeightValue() == null)
            return false;
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ. This
        // matches Double.hashCode, which keeps equals and hashCode consistent.
        if (other.getWeightValue() != null
                && other.getWeightValue().equals(this.getWeightValue()) == false)
            return false;
        return true;
    }
}
