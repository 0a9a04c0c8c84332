package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public enum ConnectionPropertyKey {
    UserName("USERNAME"), Password("PASSWORD"), JdbcConnectionUrl("JDBC_CONNECTION_URL"), JdbcEnforceSsl("JDBC_ENFORCE_SSL");

    private final String value;
    ConnectionPropertyKey(String value) { this.value = value; }
    @Override public String toString() { return value; }
    public static ConnectionPropertyKey fromValue(String value) {
        if (value == null || "".equals(value)) throw new IllegalArgumentException("Value cannot be null or empty!");
        for (ConnectionPropertyKey e : values()) if (e.value.equals(value)) return e;
        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
