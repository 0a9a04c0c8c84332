/*
 * Fixed set of entity kinds, each with a numeric code and a lowercase name. fromName maps a name
 * back by an exact, case-sensitive match, and Jackson writes each constant as its name.
 */
package com.amazonaws.services.glue.schema.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum Entity {
    IPADDRESS(1, "ip_address"),
    URL(2, "url"),
    EMAILADDRESS(3, "emailaddress"),
    DATETIME(4, "datetime"),
    ZIPCODE(5, "zipcode")
    ;


    private final int code;
    private final String name;

    Entity(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public static Entity fromName(String name) {
        for (Entity c : Entity.values()) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        // An unknown name yields null rather than an exception.
        return null;
    }

    @JsonValue
    @Override
    public String toString() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
