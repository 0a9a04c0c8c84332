package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Tells the carrier what to do at pickup.
 */
public enum PickUpType {

    /**
     * Drop off without arranging pick up.
     */
    PICK_UP_ARRANGEMENT_NOT_REQUIRED("PICK_UP_ARRANGEMENT_NOT_REQUIRED"),

    /**
     * Single pickup attempt.
     */
    ONE_ATTEMPT_PICK_UP("ONE_ATTEMPT_PICK_UP"),

    /**
     * Three pickup attempts.
     */
    THREE_ATTEMPT_PICK_UP("THREE_ATTEMPT_PICK_UP"),

    /**
     * Exchange pickup.
     */
    EXCHANGE("EXCHANGE"),

    /**
     * Replacement pickup.
     */
    REPLACEMENT("REPLACEMENT"),

    /**
     * Return pickup.
     */
    RETURN("RETURN");

    private String value;

    private PickUpType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire text, which setPickUpType stores and fromValue reads back.
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of valueOf.
     *
     * @param value real value
     * @return PickUpType corresponding to the value
     */
    public static PickUpType fromValue(String value) {
        // Exact, case-sensitive match against each constant's wire text. Null or empty throws
        // IllegalArgumentException with its own message, and unknown text throws too. A new
        // constant needs a matching branch here, or fromValue will reject its own toString output.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("PICK_UP_ARRANGEMENT_NOT_REQUIRED".equals(value)) {
            return PICK_UP_ARRANGEMENT_NOT_REQUIRED;
        } else if ("ONE_ATTEMPT_PICK_UP".equals(value)) {
            return ONE_ATTEMPT_PICK_UP;
        } else if ("THREE_ATTEMPT_PICK_UP".equals(value)) {
            return THREE_ATTEMPT_PICK_UP;
        } else if ("EXCHANGE".equals(value)) {
            return EXCHANGE;
        } else if ("REPLACEMENT".equals(value)) {
            return REPLACEMENT;
        } else if ("RETURN".equals(value)) {
            return RETURN;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
