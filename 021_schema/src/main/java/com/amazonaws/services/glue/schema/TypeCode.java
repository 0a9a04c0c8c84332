/*
 * Lists the schema type codes, each with a numeric id, atomic and simple-atomic flags and optional
 * alternate names. A static map built once from each constant's name and aliases, all upper-cased,
 * backs case-insensitive lookup by name or alias, while fromName accepts only constant names and
 * fromId scans by id.
 */
package com.amazonaws.services.glue.schema;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

public enum TypeCode {
    ARRAY(0, false, false),
    CHOICE(1, false, false),
    MAP(2, false, false),
    STRUCT(3, false, false),
    ENTITY(4, false, false),
    SET(5, false, false),
    /**
     * Ids jump from 5 to 10, so fromId throws for 6 through 9; ENUM is the only atomic code that
     * is not simple-atomic.
     */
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
    NULL(23, true, true),
    UNKNOWN(24, true, true);

    private final int id;
    private final boolean atomic;
    private final boolean simpleAtomic;
    private final Set<String> aliases;

    private static final Map<String, TypeCode> NAME_ALIAS_MAP;

    static {
        // Runs after every constant is constructed, so values() and their aliases are available; a
        // name or alias seen twice would keep the later constant.
        NAME_ALIAS_MAP = new HashMap<>();
        for (TypeCode typeCode : values()) {
            NAME_ALIAS_MAP.put(typeCode.getName().toUpperCase(), typeCode);
            typeCode.getAliases().forEach(alias -> {
                TypeCode code = NAME_ALIAS_MAP.put(alias.toUpperCase(), typeCode);
            });
        }
    }

    TypeCode(final int id, final boolean atomic, final boolean simpleAtomic) {
        this(id, atomic, simpleAtomic, Collections.emptySet());
    }

    TypeCode(final int id, final boolean atomic, final boolean simpleAtomic, final Set<String> aliases) {
        this.id = id;
        this.atomic = atomic;
        this.simpleAtomic = simpleAtomic;
        this.aliases = aliases;
    }

    /**
     * Lower-case constant name, which toString also returns and SchemaPath writes inside choice
     * brackets such as [int].
     */
    public String getName() {
        return this.name().toLowerCase();
    }

    /**
     * Uses valueOf, so an alias such as INTEGER throws IllegalArgumentException; fromNameOrAlias
     * accepts aliases.
     */
    public static TypeCode fromName(@NonNull String name) {
        return valueOf(name.toUpperCase());
    }

    public static boolean hasNameOrAlias(@NonNull String nameOrAlias) {
        return NAME_ALIAS_MAP.containsKey(nameOrAlias.toUpperCase());
    }

    /**
     * Input is upper-cased before lookup, so integer, Integer and INT all resolve to INT.
     */
    public static TypeCode fromNameOrAlias(@NonNull String nameOrAlias) {
        if (!hasNameOrAlias(nameOrAlias)) {
            throw new IllegalArgumentException("Invalid type name " + nameOrAlias);
        }
        return NAME_ALIAS_MAP.get(nameOrAlias.toUpperCase());
    }

    public static TypeCode fromId(final int id) {
        for (final TypeCode value : values()) {
            if (value.id == id) {
                return value;
            }
        }

        throw new RuntimeException("Invalid TypeCode " + id);
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * DECIMAL is not counted as numeric here.
     */
    public Boolean isNumeric() {
        return this == TypeCode.BYTE || this == TypeCode.INT
                || this == TypeCode.DOUBLE || this == TypeCode.FLOAT
                || this == TypeCode.LONG || this == TypeCode.SHORT;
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
