/*
 * Enumerates schema value types, each with a numeric id, flags for atomic and simple atomic kinds,
 * and optional SQL-style aliases. Lookup runs by constant name, by name or alias through a map
 * filled in the static block, or by id through a scan of values().
 */
package com.amazonaws.services.glue.schema;

import com.google.common.collect.ImmutableSet;

import java.beans.ConstructorProperties;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

public enum TypeCode {
    // Complex types
    ARRAY(0, false, false),
    CHOICE(1, false, false),
    MAP(2, false, false),
    STRUCT(3, false, false),
    ENTITY(4, false, false),
    SET(5, false, false),

    // Atomic types
    BINARY(10, true, true),
    BOOLEAN(11, true, true),
    BYTE(12, true, true, ImmutableSet.of("TINYINT")),
    DATE(13, true, true),
    DECIMAL(14, true, true, ImmutableSet.of("NUMERIC")),
    DOUBLE(15, true, true, ImmutableSet.of("DOUBLE PRECISION")),
    ENUM(16, true, false),
    FLOAT(17, true, true),
    INT(18, true, true, ImmutableSet.of("INTEGER")),
    LONG(19, true, true, ImmutableSet.of("BIGINT")),
    SHORT(20, true, true, ImmutableSet.of("SMALLINT")),
    STRING(21, true, true, ImmutableSet.of("CHAR", "VARCHAR")),
    TIMESTAMP(22, true, true),

    // Simple types that aren't quite atomic
    NULL(23, true, true),
    UNKNOWN(24, true, true);

    private final int id;
    private final boolean atomic;
    private final boolean simpleAtomic;
    private final Set<String> aliases;

    TypeCode(int id, boolean atomic, boolean simpleAtomic) {
        this(id, atomic, simpleAtomic, Collections.emptySet());
    }

    /**
     * Uses name() rather than toString, which itself calls getName.
     */
    public String getName() {
        return name().toLowerCase();
    }

    private static final Map<String, TypeCode> NAME_ALIAS_MAP;
    static {
        // Filled after all constants exist, since enum constructors cannot reach non-constant
        // static fields; keys are upper-cased, so varchar and double precision map to STRING and
        // DOUBLE.
        NAME_ALIAS_MAP = new HashMap<>();
        for (TypeCode typeCode : TypeCode.values()) {
            NAME_ALIAS_MAP.put(typeCode.getName().toUpperCase(), typeCode);
            typeCode.getAliases().forEach(alias -> NAME_ALIAS_MAP.put(alias.toUpperCase(), typeCode));
        }
    }

    /**
     * valueOf takes only constant names, so an alias such as bigint throws
     * IllegalArgumentException here.
     */
    public static TypeCode fromName(@NonNull String name) {
        return valueOf(name.toUpperCase());
    }

    public static boolean hasNameOrAlias(@NonNull String nameOrAlias) {
        return NAME_ALIAS_MAP.containsKey(nameOrAlias.toUpperCase());
    }

    public static TypeCode fromNameOrAlias(@NonNull String nameOrAlias) {
        if (!hasNameOrAlias(nameOrAlias)) {
            throw new IllegalArgumentException("Invalid type name " + nameOrAlias);
        }

        return NAME_ALIAS_MAP.get(nameOrAlias.toUpperCase());
    }

    /**
     * Ids are not contiguous, so 6 to 9 and anything above 24 throw.
     */
    public static TypeCode fromId(int id) {
        for (TypeCode value : TypeCode.values()) {
            if (value.id == id) return value;
        }

        throw new RuntimeException("Invalid TypeCode " + id);
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * DECIMAL is not counted, and the result is a boxed Boolean.
     */
    public Boolean isNumeric() {
        return this == BYTE || this == INT || this == DOUBLE ||
                this == FLOAT  || this == LONG || this == SHORT;
    }

    @ConstructorProperties({"id", "atomic", "simpleAtomic", "aliases"})
    TypeCode(int id, boolean atomic, boolean simpleAtomic, Set<String> aliases) {
        this.id = id;
        this.atomic = atomic;
        this.simpleAtomic = simpleAtomic;
        this.aliases = aliases;
    }

    public int getId() {
        return id;
    }

    public boolean isAtomic() {
        return atomic;
    }

    public boolean isSimpleAtomic() {
        return simpleAtomic;
    }

    public Set<String> getAliases() {
        return aliases;
    }
}
