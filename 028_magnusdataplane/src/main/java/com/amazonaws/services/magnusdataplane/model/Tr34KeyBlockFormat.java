/*
 * Maps the one TR-34 key block format string to an enum constant and back: toString returns the
 * stored string, and fromValue scans every constant for an exact match or throws.
 */
package com.amazonaws.services.magnusdataplane.model;

public enum Tr34KeyBlockFormat {

    X9_TR34_2012("X9_TR34_2012");

    private String value;

    private Tr34KeyBlockFormat(String value) {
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
     * @return Tr34KeyBlockFormat corresponding to the value
     */
    public static Tr34KeyBlockFormat fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        for (Tr34KeyBlockFormat enumEntry : Tr34KeyBlockFormat.values()) {
            // The comparison is exact and case-sensitive, so "x9_tr34_2012" matches nothing and
            // reaches the final exception.
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }

        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }

}
