package com.amazonaws.services.magnusdataplane.model;

/**
 * Values of KeyCheckValueAlgorithm. No file names a value, so it holds none; fields of this kind are kept as strings.
 */
public enum KeyCheckValueAlgorithm {
    ;

    private String value;

    private KeyCheckValueAlgorithm(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static KeyCheckValueAlgorithm fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        for (KeyCheckValueAlgorithm enumEntry : KeyCheckValueAlgorithm.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
