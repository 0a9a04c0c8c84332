package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Instantiate an enum of type {@link ShipmentType} using the {@link #fromValue(String)}
 * factory method to convert a raw value of type String to an enum value.
 */
public enum ShipmentType {

    INTERNAL_ORDER("INTERNAL_ORDER"),
    EXTERNAL_ORDER("EXTERNAL_ORDER");

    private String value;

    private ShipmentType(String value) {
        this.value = value;
    }

    /**
     * Returns the enum value as a String; useful for accessing the raw value in string form.
     */
    @Override
    public String toString() {
        // Returns the raw value, which here matches the constant's name, so
        // fromValue(t.toString()) gives back t.
        return value;
    }

    /**
     * Factory method for an enum value from a String raw value.
     *
     * @param value
     *            the value to convert to an enum instance.
     * @throws IllegalArgumentException
     *             if the value concerned cannot be represented as an enum of
     *             this type.
     */
    public static ShipmentType fromValue(String value) {
        // Null and empty input get their own message. Matching is exact and case-sensitive, so
        // "internal_order" or a value with spaces throws.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        } else if ("INTERNAL_ORDER".equals(value)) {
            return INTERNAL_ORDER;
        } else if ("EXTERNAL_ORDER".equals(value)) {
            return EXTERNAL_ORDER;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }

}
