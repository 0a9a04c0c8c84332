/*
 * Maps the three carrier-preference outcome strings to enum constants and back. Each constant
 * stores its wire string, toString returns that string, and fromValue parses it with exact,
 * case-sensitive matching.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum CarrierPreferenceResponseCode {

	CARRIER_PREFERENCE_SATISFIED("CARRIER_PREFERENCE_SATISFIED"),
	DEPRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED("DEPRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED"),
	PRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED("PRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED");
	
    /**
     * Wire string for the constant; for all three constants it is identical to the constant name.
     */
    private String value;

    private CarrierPreferenceResponseCode(String value) {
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
     * @return CarrierPreferenceResponseCode corresponding to the value
     */
    public static CarrierPreferenceResponseCode fromValue(String value) {
        // Null and "" are rejected before any comparison, so an empty input fails with its own
        // message rather than the unknown-value one.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        if ("CARRIER_PREFERENCE_SATISFIED".equals(value)) {
            return CARRIER_PREFERENCE_SATISFIED;
        } else if ("DEPRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED".equals(value)) {
            return DEPRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED;
        } else if ("PRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED".equals(value)) {
            return PRIORITIZED_CARRIER_PREFERENCE_NOT_SATISFIED;
        } else {
            // Any other text ends here, including a differently cased name such as
            // "carrier_preference_satisfied".
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
