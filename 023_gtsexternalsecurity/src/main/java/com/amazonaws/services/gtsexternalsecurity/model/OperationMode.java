/*
 * Converts between operation mode strings and enum constants: toString returns the exact string
 * each constant was built with, and fromValue maps that string back.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum OperationMode {

    EXECUTE("EXECUTE"),
    TEST("TEST");

    private String value;

    private OperationMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive, so "test" throws; null or empty input also throws
     * IllegalArgumentException.
     */
    public static OperationMode fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");

        } else if ("EXECUTE".equals(value)) {
            return OperationMode.EXECUTE;

        } else if ("TEST".equals(value)) {
            return OperationMode.TEST;

        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
