package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * The enum of possible printable document formats.
 */
public enum PrintableDocFormatType {

    /**
     * Each wire value is spelled exactly as the constant's name, and toString returns that value.
     */
    PDF("PDF"), PS("PS");

    private String value;

    private PrintableDocFormatType(String value) {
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
     * @return PrintableDocFormatType corresponding to the value
     */
    public static PrintableDocFormatType fromValue(String value) {
        // Matching is exact and case-sensitive, so "pdf" throws IllegalArgumentException, as do
        // null and the empty string.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("PDF".equals(value)) {
            return PDF;
        } else if ("PS".equals(value)) {
            return PS;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value
                    + " value!");
        }
    }

}
