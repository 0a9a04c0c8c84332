package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <h3>RateComponentType</h3>
 * 
 * The type of a rate component of the offer.
 * 
 */
public enum RateComponentType {
    /**
     * Each value string equals its constant name. toString returns this string, and RateComponent
     * stores it as its componentType text.
     */
    OPTIONAL("OPTIONAL"), INCLUDED("INCLUDED"), MANDATORY("MANDATORY");

    private String value;

    private RateComponentType(String value) {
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
     * @return RateComponentType corresponding to the value
     */
    public static RateComponentType fromValue(String value) {
        // Matching is exact and case-sensitive, so "optional" throws. Null and empty input get
        // their own message.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        }
        else if ("OPTIONAL".equals(value)) {
            return OPTIONAL;

        }
        else if ("INCLUDED".equals(value)) {
            return INCLUDED;

        }
        else if ("MANDATORY".equals(value)) {
            return MANDATORY;
        }
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
