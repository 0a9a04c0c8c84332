package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * The stored text of each constant matches its name, and the model setters store this text.
 */
public enum LiquidPackagingType {

    /**
     * Enum value: GLASS
     */
    GLASS("GLASS"),

    /**
     * Enum value: FRICTION_CAP
     */
    FRICTION_CAP("FRICTION_CAP"),

    /**
     * Enum value: OTHERS
     */
    OTHERS("OTHERS");

    private String value;

    private LiquidPackagingType(String value) {
        this.value = value;
    }

    /**
     * Returns the string value for this enum.
     *
     * @return The string value for this enum.
     */
    @Override
    public String toString() {
        // Returns the stored text rather than name(). The model setters write this text into their
        // fields.
        return this.value;
    }

    /**
     * Returns the enum value that represents the specified string value. If the
     * specified value is null, empty or does not map to one of the known enum
     * values, an IllegalArgumentException is thrown.
     *
     * @param value
     *        The string for which to return an enum value.
     *
     * @return The enum value that represents the specified string value.
     */
    public static LiquidPackagingType fromValue(String value) {
        // Null and "" are rejected first. The checks below are exact and case-sensitive, so
        // "glass" also throws.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        
        if ("GLASS".equals(value)) {
            return LiquidPackagingType.GLASS;
        } else if ("FRICTION_CAP".equals(value)) {
            return LiquidPackagingType.FRICTION_CAP;
        } else if ("OTHERS".equals(value)) {
            return LiquidPackagingType.OTHERS;
        }

        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }

}
