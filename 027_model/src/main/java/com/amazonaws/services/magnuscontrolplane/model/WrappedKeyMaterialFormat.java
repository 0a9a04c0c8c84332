/*
 * Lists the wrapped key material formats, each carrying a string that toString returns and
 * fromValue maps back to its constant by linear search.
 */
package com.amazonaws.services.magnuscontrolplane.model;

public enum WrappedKeyMaterialFormat {
    
    KEY_CRYPTOGRAM("KEY_CRYPTOGRAM"),
    
    TR31_KEY_BLOCK("TR31_KEY_BLOCK"),
    
    TR34_KEY_BLOCK("TR34_KEY_BLOCK");

    /**
     * Each constant's string, which is identical to the constant's own name for all three entries.
     */
    private String value;

    private WrappedKeyMaterialFormat(String value) {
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
     * @return WrappedKeyMaterialFormat corresponding to the value
     */
    public static WrappedKeyMaterialFormat fromValue(String value) {
        // Null or empty input is rejected here, before any search.
        if (value == null || value.equals("")) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        // Matching is exact and case-sensitive, so "tr31_key_block" matches nothing and reaches
        // the final throw.
        for (WrappedKeyMaterialFormat enumEntry : WrappedKeyMaterialFormat.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }

        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
    
}
