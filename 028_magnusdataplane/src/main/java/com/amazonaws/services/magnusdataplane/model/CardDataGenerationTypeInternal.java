/*
 * Enumerates the internal card-data generation types, currently a single constant whose wire
 * string equals its name. fromValue turns a string back into that constant by exact,
 * case-sensitive comparison. It throws IllegalArgumentException for null, empty or any other
 * string.
 */
package com.amazonaws.services.magnusdataplane.model;

public enum CardDataGenerationTypeInternal {

    DISCOVER_DYNAMIC_CARD_VERIFICATION_CODE("DISCOVER_DYNAMIC_CARD_VERIFICATION_CODE");

    private String value;

    private CardDataGenerationTypeInternal(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Null and empty are rejected before the loop, so the loop only sees non-empty input; any
     * string that differs from the constant's value, even by case, ends in the final throw.
     */
    public static CardDataGenerationTypeInternal fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        for (com.amazonaws.services.magnusdataplane.model.CardDataGenerationTypeInternal enumEntry : values()) {
            if (enumEntry.toString().equals(value))
                return enumEntry;
        }
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
