/*
 * Single-constant enum for the container document type. ContainerDocuments.setDocumentType and
 * withDocumentType store the constant's toString result, and fromValue turns that string back into
 * the constant.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum ContainerDocumentType {

	PRINTABLE_COMMERCIAL_INVOICE("PRINTABLE_COMMERCIAL_INVOICE");
	
    private String value;

    private ContainerDocumentType(String value) {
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
     * @return ContainerDocumentType corresponding to the value
     */
    public static ContainerDocumentType fromValue(String value) {
        // Null or empty input throws before matching; after that, only the exact string
        // "PRINTABLE_COMMERCIAL_INVOICE" is accepted.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        if ("PRINTABLE_COMMERCIAL_INVOICE".equals(value)) {
            return PRINTABLE_COMMERCIAL_INVOICE;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
