package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Method of payment.
 */
public enum PaymentMethod {

    /**
     * Credit card
     */
    CREDIT_CARD("CREDIT_CARD"),

    /**
     * Mpos
     */
    MPOS("MPOS"),

    /**
     * Cash
     */
    CASH("CASH");

    private String value;

    private PaymentMethod(String value) {
        this.value = value;
    }

    /**
     * fromValue relies on this text matching its branches.
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of valueOf.
     *
     * @param value real value
     * @return PaymentMethod corresponding to the value
     */
    public static PaymentMethod fromValue(String value) {
        // Exact, case-sensitive match. Null or empty throws with its own message. Any other text
        // throws too, so a new constant needs its own branch here.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("CREDIT_CARD".equals(value)) {
            return CREDIT_CARD;
        } else if ("MPOS".equals(value)) {
            return MPOS;
        } else if ("CASH".equals(value)) {
            return CASH;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
