/*
 * Length units as an enum whose strings equal their names. Dimension.setDimensionUnit and
 * withDimensionUnit store a constant's toString result, and fromValue maps such a string back to
 * the constant.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum DimensionUnit {
	
	CM("CM"),
	M("M"),
	FT("FT"),
	IN("IN");
	
    private String value;

	private DimensionUnit(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of valueOf.
     *
     * @param value
     *        real value
     * @return DimensionUnit corresponding to the value
     */
    public static DimensionUnit fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        // Matching is exact and case-sensitive: "cm" or "mm" throws, as does any unit other than
        // CM, M, FT and IN.
        if ("CM".equals(value)) {
            return CM;
        } else if ("M".equals(value)) {
            return M;
        } else if ("FT".equals(value)) {
            return FT;
        } else if ("IN".equals(value)) {
            return IN;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }

}
