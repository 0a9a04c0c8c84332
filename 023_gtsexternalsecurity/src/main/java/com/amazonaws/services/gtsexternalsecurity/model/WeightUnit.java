/*
 * Maps the four package weight units to the text each is sent and received as: toString gives that
 * text and fromValue turns it back into a constant.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Package Weight Units
 */
public enum WeightUnit {

    G("G"),
    KG("KG"),
    LB("LB"),
    OZ("OZ");
    /**
     * Wire text for the constant; for each of the four it equals the constant's name.
     */
    private String value;

    WeightUnit(String value) {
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
     * @return WeightUnit corresponding to the value
     */
    public static WeightUnit fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }
        
        // Matching is exact and case-sensitive, so "kg" or " KG" reaches the final throw rather
        // than returning KG.
        if ("G".equals(value)) {
            return WeightUnit.G;
        } else if ("KG".equals(value)) {
            return WeightUnit.KG;
        } else if ("LB".equals(value)) {
            return WeightUnit.LB;
        } else if ("OZ".equals(value)) {
            return WeightUnit.OZ;
        } else {
            throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
        }
    }

}
