package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * The enum of possible printable document types.
 */
public enum PrintableDocumentType {

    PRINTABLE("PRINTABLE"), COMMERCIAL_INVOICE("COMMERCIAL_INVOICE");

    private String value;

    private PrintableDocumentType(String value) {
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
     * @return PrintableDocumentType corresponding to the value
     */
    public static PrintableDocumentType fromValue(String value) {
        // Matching is exact and case-sensitive: only "PRINTABLE" and "COMMERCIAL_INVOICE" are
        // accepted. Any other text, null or the empty string throws IllegalArgumentException.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("PRINTABLE".equals(value)) {
            return PRINTABLE;
        } else if ("COMMERCIAL_INVOICE".equals(value)) {
            return COMMERCIAL_INVOICE;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value
                    + " value!");
        }
    }

}
