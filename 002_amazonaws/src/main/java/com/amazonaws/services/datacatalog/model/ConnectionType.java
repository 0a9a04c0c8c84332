package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public enum ConnectionType {
    JDBC("JDBC");

    private final String value;
    ConnectionType(String value) { this.value = value; }
    @Override public String toString() { return value; }
    public static ConnectionType fromValue(String value) {
        if (value == null || "".equals(value)) throw new IllegalArgumentException("Value cannot be null or empty!");
        for (ConnectionType e : values()) if (e.value.equals(value)) return e;
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
