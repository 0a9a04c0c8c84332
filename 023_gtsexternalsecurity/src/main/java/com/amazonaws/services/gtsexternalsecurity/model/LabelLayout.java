/*
 * Names the label page layouts as enum constants whose stored string equals the constant name;
 * toString returns that string and fromValue turns it back into the constant by exact,
 * case-sensitive comparison, so a value written with toString round-trips through fromValue.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public enum LabelLayout {

    LABEL_ONLY("LABEL_ONLY"),

    LABEL_TO_THE_LEFT_WITH_RECEIPT("LABEL_TO_THE_LEFT_WITH_RECEIPT"),

    LABEL_TO_THE_RIGHT_WITH_RECEIPT("LABEL_TO_THE_RIGHT_WITH_RECEIPT"),

    LABEL_TO_THE_LEFT_WITH_NO_RECEIPT("LABEL_TO_THE_LEFT_WITH_NO_RECEIPT"),

    LABEL_TO_THE_RIGHT_WITH_NO_RECEIPT("LABEL_TO_THE_RIGHT_WITH_NO_RECEIPT"),

    LABEL_WITH_EXPORT_DOCUMENTATION("LABEL_WITH_EXPORT_DOCUMENTATION");

    private String value;

    private LabelLayout(String value) {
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
     * @return LabelLayout corresponding to the value
     */
    public static LabelLayout fromValue(String value) {
        // Null and empty input fail here with their own message, before any comparison, so the
        // unknown-value branch below only sees non-empty strings.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        // Adding a constant means adding both an enum entry and a matching branch here, or
        // fromValue rejects the new name.
        if ("LABEL_ONLY".equals(value)) {
            return LabelLayout.LABEL_ONLY;
        } else if ("LABEL_TO_THE_LEFT_WITH_RECEIPT".equals(value)) {
            return LabelLayout.LABEL_TO_THE_LEFT_WITH_RECEIPT;
        } else if ("LABEL_TO_THE_RIGHT_WITH_RECEIPT".equals(value)) {
            return LabelLayout.LABEL_TO_THE_RIGHT_WITH_RECEIPT;
        } else if ("LABEL_TO_THE_LEFT_WITH_NO_RECEIPT".equals(value)) {
            return LabelLayout.LABEL_TO_THE_LEFT_WITH_NO_RECEIPT;
        } else if ("LABEL_TO_THE_RIGHT_WITH_NO_RECEIPT".equals(value)) {
            return LabelLayout.LABEL_TO_THE_RIGHT_WITH_NO_RECEIPT;
        } else if ("LABEL_WITH_EXPORT_DOCUMENTATION".equals(value)) {
            return LabelLayout.LABEL_WITH_EXPORT_DOCUMENTATION;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }
}
