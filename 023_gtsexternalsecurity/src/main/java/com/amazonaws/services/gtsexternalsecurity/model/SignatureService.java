package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Instantiate an enum of type {@link SignatureService} using the {@link #fromValue(String)}
 * factory method to convert a raw value of type String to an enum value.
 */
public enum SignatureService {

    NO_SIGNATURE_REQUIRED("NO_SIGNATURE_REQUIRED"),
    REQUIRE_SIGNATURE("REQUIRE_SIGNATURE"),
    REQUIRE_ADULT_SIGNATURE("REQUIRE_ADULT_SIGNATURE");

    private String value;

    private SignatureService(String value) {
        this.value = value;
    }

    /**
     * Returns the enum value as a String; useful for accessing the raw value in string form.
     */
    @Override
    public String toString() {
        // Returns the raw value, which matches the constant's name, so fromValue(s.toString())
        // returns s for all three constants.
        return value;
    }

    /**
     * Factory method for an enum value from a String raw value.
     *
     * @param value
     *            the value to convert to an enum instance.
     * @throws IllegalArgumentException
     *             if the value concerned cannot be represented as an enum of
     *             this type.
     */
    public static SignatureService fromValue(String value) {
        // Null and empty input are rejected first with their own message. Any other text must
        // match one of the three values exactly, including case, or it throws
        // IllegalArgumentException.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        } else if ("NO_SIGNATURE_REQUIRED".equals(value)) {
            return NO_SIGNATURE_REQUIRED;
        } else if ("REQUIRE_SIGNATURE".equals(value)) {
            return REQUIRE_SIGNATURE;
        } else if ("REQUIRE_ADULT_SIGNATURE".equals(value)) {
            return REQUIRE_ADULT_SIGNATURE;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }

}
