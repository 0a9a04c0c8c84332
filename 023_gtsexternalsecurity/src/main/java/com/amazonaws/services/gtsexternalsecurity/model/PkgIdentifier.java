package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Kind of identifier for a package.
 */
public enum PkgIdentifier {

    /**
     * Scannable ID.
     */
    SCANNABLE_ID("SCANNABLE_ID"),

    /**
     * Amazon barcode.
     */
    AMAZON_BARCODE("AMAZON_BARCODE"),

    /**
     * Tracking ID.
     */
    TRACKING_ID("TRACKING_ID");

    private String value;

    private PkgIdentifier(String value) {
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
     * @return PkgIdentifier corresponding to the value
     */
    public static PkgIdentifier fromValue(String value) {
        // Exact, case-sensitive match. Null or empty throws IllegalArgumentException with its own
        // message, and unknown text, such as "tracking_id", throws as well. A new constant needs a
        // branch here.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("SCANNABLE_ID".equals(value)) {
            return SCANNABLE_ID;
        } else if ("AMAZON_BARCODE".equals(value)) {
            return AMAZON_BARCODE;
        } else if ("TRACKING_ID".equals(value)) {
            return TRACKING_ID;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
