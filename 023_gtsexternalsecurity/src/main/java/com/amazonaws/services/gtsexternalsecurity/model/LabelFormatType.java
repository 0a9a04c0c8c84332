/*
 * Maps label format names to enum constants and back: each constant stores its string, toString
 * returns it, and fromValue matches an incoming string exactly, case included, to one constant.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum LabelFormatType {

    ZPL("ZPL"),

    PNG("PNG"),

    PDF("PDF"),

    PS("PS");

    private String value;

    private LabelFormatType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Use this in place of ValueOf.
     *
     * @param value real value
     * @return LabelFormatType corresponding to the value
     */
    public static LabelFormatType fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        if ("ZPL".equals(value)) {
            return LabelFormatType.ZPL;
        } else if ("PNG".equals(value)) {
            return LabelFormatType.PNG;
        } else if ("PDF".equals(value)) {
            return LabelFormatType.PDF;
        } else if ("PS".equals(value)) {
            return LabelFormatType.PS;
        } else {
            // Anything else, such as lowercase "zpl", lands here, so callers get an exception
            // rather than a default format.
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
