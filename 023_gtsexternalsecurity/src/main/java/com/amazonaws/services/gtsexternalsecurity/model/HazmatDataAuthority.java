package com.amazonaws.services.gtsexternalsecurity.model;

public enum HazmatDataAuthority {


/**
 * Enum value CLIENT
 */
CLIENT("CLIENT"),

/**
 * Enum value SERVER
 */
SERVER("SERVER");

private String value;

private HazmatDataAuthority(String value) {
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
 *            real value
 * @return HazmatDataAuthority corresponding to the value
 */
public static HazmatDataAuthority fromValue(String value) {
// Null or empty input throws IllegalArgumentException before any matching.
if (value == null || "".equals(value)) {
throw new IllegalArgumentException("Value cannot be null or empty!");
}

// Matches case-sensitively against the same strings toString returns. A new constant needs its own
// branch here.
if ("CLIENT".equals(value)) {
return HazmatDataAuthority.CLIENT;
} else if ("SERVER".equals(value)) {
return HazmatDataAuthority.SERVER;
} else {
throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
}
}
}
