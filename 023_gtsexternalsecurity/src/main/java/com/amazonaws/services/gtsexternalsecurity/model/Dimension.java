package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * The unit is kept as a String and the size as a boxed Double. Either can be null on its own, and
 * nothing links the value to its unit.
 */
public class Dimension {
	
	/**
     * <p>
     * The unit associated with the value.
     * </p>
     */
	
	private String dimensionUnit;
	
	/**
     * <p>
     * The size of the dimension.
     * </p>
     */
	
	private Double dimensionValue;
	
	/**
     * <p>
     * The unit associated with the value.
     * </p>
     * 
     * @return <p>
     *         The unit associated with the value.
     *         </p>
     * @see DimensionUnit
     */
	
	public String getDimensionUnit() {
        return this.dimensionUnit;
    }

    /**
     * <p>
     * The unit associated with the value.
     * </p>
     * 
     * @param dimensionUnit <p>
     *            The unit associated with the value.
     *            </p>
     * @see DimensionUnit
     */
	
	public void setDimensionUnit(String dimensionUnit) {
        this.dimensionUnit = dimensionUnit;
    }
	
	/**
     * <p>
     * The unit associated with the value.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * </p>
     * 
     * @param dimensionUnit <p>
     *            The unit associated with the value.
     *            </p>
     * @return A reference to this updated object so that method calls can be chained together.
     * @see DimensionUnit
     */
	
	public Dimension withDimensionUnit(String dimensionUnit) {
        this.dimensionUnit = dimensionUnit;
        return this;
    }
	
	/**
     * <p>
     * The unit associated with the value.
     * </p>
     * 
     * @param dimensionUnit <p>
     *            The unit associated with the value.
     *            </p>
     * @see DimensionUnit
     */
	
	public void setDimensionUnit(DimensionUnit dimensionUnit) {
		// A null argument throws NullPointerException. Pass a null String to the other overload to
		// clear the unit.
		this.dimensionUnit = dimensionUnit.toString();
	}
	
	/**
     * <p>
     * The unit associated with the value.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * </p>
     * 
     * @param dimensionUnit <p>
     *            The unit associated with the value.
     *            </p>
     * @return A reference to this updated object so that method calls can be chained together.
     * @see DimensionUnit
     */

    public Dimension withDimensionUnit(DimensionUnit dimensionUnit) {
        // A null enum throws before the field is assigned.
        this.dimensionUnit = dimensionUnit.toString();
        return this;
    }
	
	/**
     * <p>
     * The size of the dimension.
     * </p>
     * 
     * @return <p>
     *         The size of the dimension.
     *         </p>
     */

    public Double getDimensionValue() {
        return this.dimensionValue;
    }

    /**
     * <p>
     * The size of the dimension.
     * </p>
     * 
     * @param dimensionValue <p>
     *            The size of the dimension.
     *            </p>
     */

    public void setDimensionValue(Double dimensionValue) {
        // No range check is made: zero, negatives, NaN and infinities are stored as given.
        this.dimensionValue = dimensionValue;
    }
    
    /**
     * <p>
     * The size of the dimension.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * 
     * @param dimensionValue <p>
     *            The size of the dimension.
     *            </p>
     * @return a reference to this object so that method calls can be chained together.
     */

    public Dimension withDimensionValue(Double dimensionValue) {
        this.dimensionValue = dimensionValue;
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
        if (getDimensionUnit() != null)
            sb.append("DimensionUnit: " + getDimensionUnit() + ", ");
        // The number prints through Double.toString, so 10 shows as "10.0" and very large or small
        // values switch to exponent form.
        if (getDimensionValue() != null)
            sb.append("DimensionValue: " + getDimensionValue() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getDimensionUnit() == null) ? 0 : getDimensionUnit().hashCode());
        // Double.hashCode is derived from the bit pattern, so 0.0 and -0.0 hash differently.
        hashCode = prime * hashCode + ((getDimensionValue() == null) ? 0 : getDimensionValue().hashCode());
        return hashCode;
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof Dimension == false)
            return false;
        Dimension other = (Dimension) obj;

        if (other.getDimensionUnit() == null ^ this.getDimensionUnit() == null)
            return false;
        if (other.getDimensionUnit() != null && other.getDimensionUnit().equals(this.getDimensionUnit()) == false)
            return false;
        if (other.getDimensionValue() == null ^ this.getDimensionValue() == null)
            return false;
        // Double.equals compares bit patterns: NaN equals NaN, 0.0 does not equal -0.0. No unit
        // conversion is done, so 100 CM and 1 M are unequal.
        if (other.getDimensionValue() != null && other.getDimensionValue().equals(this.getDimensionValue()) == false)
            return false;
        return true;
    }
}
