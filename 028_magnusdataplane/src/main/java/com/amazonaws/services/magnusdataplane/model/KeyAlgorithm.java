package com.amazonaws.services.magnusdataplane.model;

/**
 * Values of KeyAlgorithm. No file names a value, so it holds none; fields of this kind are kept as strings.
 */
public enum KeyAlgorithm {
    ;

    private String value;

    private KeyAlgorithm(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static KeyAlgorithm fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        for (KeyAlgorithm enumEntry : KeyAlgorithm.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
