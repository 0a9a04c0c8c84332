package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <h3>SelectionType</h3>
 * 
 * Whether the selected ship methods are included or excluded.
 * 
 */
public enum SelectionType {
    /**
     * The value strings equal the constant names; ShipMethodSelection stores them through
     * toString.
     */
    INCLUDE("INCLUDE"), EXCLUDE("EXCLUDE");

    private String value;

    private SelectionType(String value) {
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
     * @return SelectionType corresponding to the value
     */
    public static SelectionType fromValue(String value) {
        // Matching is exact and case-sensitive. Null and empty input get their own message, and
        // any other unknown text throws too.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        }
        else if ("INCLUDE".equals(value)) {
            return INCLUDE;

        }
        else if ("EXCLUDE".equals(value)) {
            return EXCLUDE;
        }
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
