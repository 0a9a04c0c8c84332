package com.amazonaws.services.snowballdevice.model;

/**
 * As with the other states, each wire string equals the constant's name.
 */
public enum ClusterBootstrapState {

    /**
     * The node is locked.
     */
    LOCKED("LOCKED"),

    UNLOCKING("UNLOCKING"),

    BOOTSTRAPPED("BOOTSTRAPPED"),

    UNLOCKED("UNLOCKED");

    private String value;

    private ClusterBootstrapState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of valueOf to convert the raw string returned by the service
     * into the enum value.
     *
     * @param value
     *        real value returned by service as a string value
     * @return ClusterBootstrapState corresponding to the value
     */
    public static ClusterBootstrapState fromValue(String value) {
        // Null and empty input fail fast here.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        // An exact, case-sensitive match against toString. A trimmed or lowercased value does not
        // match.
        for (ClusterBootstrapState enumEntry : ClusterBootstrapState.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }

        // Unknown strings throw, so a new state added on the service side fails here until a
        // constant is added.
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
