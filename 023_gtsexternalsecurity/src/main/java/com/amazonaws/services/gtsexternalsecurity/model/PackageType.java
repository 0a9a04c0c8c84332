package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Used to indicate whether a package is an envelope or a regular package.
 */
public enum PackageType {

    /**
     * Package is an envelope.
     */
    ENVELOPE("ENVELOPE"),

    /**
     * Package is not an envelope.
     */
    PACKAGE("PACKAGE");

    private String value;

    private PackageType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of valueOf.
     *
     * @param value real value
     * @return PackageType corresponding to the value
     */
    public static PackageType fromValue(String value) {
        // Matching is exact and case-sensitive. Null and empty get their own message, and any
        // other unknown text, such as "envelope", throws IllegalArgumentException.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("ENVELOPE".equals(value)) {
            return ENVELOPE;
        } else if ("PACKAGE".equals(value)) {
            return PACKAGE;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
