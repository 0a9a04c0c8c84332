package com.amazonaws.services.snowballdevice.model;

/**
 * Unlock Status States
 */
public enum UnlockStatusState {

    /**
     * State LOCKED of the unlockstatus
     */
    LOCKED("LOCKED"),
    /**
     * State UNLOCKED of the unlockstatus
     */
    UNLOCKED("UNLOCKED"),
    /**
     * State UNLOCKING of the unlockstatus
     */
    UNLOCKING("UNLOCKING");

    /**
     * This is the text that fromValue matches, so changing it breaks round trips through toString.
     */
    private String value;

    private UnlockStatusState(String value) {
        this.value = value;
    }

    /**
     * @return value
     */
    @Override
    public String toString() {
        return this.value;
    }
    /**
     * Matching is exact and case-sensitive, so "locked" throws IllegalArgumentException, as do
     * null and "".
     */
    public static UnlockStatusState fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        for (UnlockStatusState enumEntry : UnlockStatusState.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }

        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }

}
