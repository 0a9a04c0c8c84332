package com.amazonaws.services.snowballdevice.model;

/**
 * Each constant's wire string is identical to its name.
 */
public enum ClusterAssociationState {

    /**
     * The node is associated with the cluster.
     */
    ASSOCIATED("ASSOCIATED"),

    /**
     * The node is in the process of associating with the cluster.
     */
    ASSOCIATING("ASSOCIATING"),

    /**
     * The node is not associated with the cluster.
     */
    DISASSOCIATED("DISASSOCIATED"),

    /**
     * The node is in the process of disassociating from the cluster.
     */
    DISASSOCIATING("DISASSOCIATING");

    private String value;

    private ClusterAssociationState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the wire string, which fromValue matches against.
        return this.value;
    }

    /**
     * Use this in place of valueOf to convert the raw string returned by the service
     * into the enum value.
     *
     * @param value
     *        real value returned by service as a string value
     * @return ClusterAssociationState corresponding to the value
     */
    public static ClusterAssociationState fromValue(String value) {
        // Null and empty input are rejected before any lookup.
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        // Linear scan with an exact, case-sensitive match, so "associated" is rejected.
        for (ClusterAssociationState enumEntry : ClusterAssociationState.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }

        // An unknown value throws rather than returning null.
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
