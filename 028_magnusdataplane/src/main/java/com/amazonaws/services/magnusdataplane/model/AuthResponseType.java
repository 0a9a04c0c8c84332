/*
 * Lists the three authorization response modes, each carrying its wire string. fromValue maps a
 * string back to its constant by exact match and throws for null, empty or unknown input.
 */
package com.amazonaws.services.magnusdataplane.model;

public enum AuthResponseType {

    VERIFICATION_ONLY("VERIFICATION_ONLY"),

    ARPC_METHOD_1("ARPC_METHOD_1"),

    ARPC_METHOD_2("ARPC_METHOD_2");

    private String value;

    private AuthResponseType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Scans values() and compares each constant's string case-sensitively, so "arpc_method_1" or a
     * value with extra spaces does not match and reaches the final throw.
     */
    public static AuthResponseType fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        for (com.amazonaws.services.magnusdataplane.model.AuthResponseType enumEntry : values()) {
            if (enumEntry.toString().equals(value))
                return enumEntry;
        }
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
