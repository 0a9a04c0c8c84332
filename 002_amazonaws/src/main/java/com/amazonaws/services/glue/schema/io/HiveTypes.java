package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.TypeCode;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

/**
 * A utility class facilitating Glue type to/from Hive type conversion.
 *
 */
public class HiveTypes {

    private final static Map<TypeCode, String> typeCodeToHive;
    private final static Map<String, TypeCode> hiveToTypeCode;

    static {
        // NULL, ENUM and UNKNOWN all write as "string", so reading them back yields STRING; the
        // two maps are not inverses. Codes absent here, such as CHOICE and ENTITY, make
        // getHiveType return null.
        typeCodeToHive = ImmutableMap.<TypeCode, String> builder()
                .put(TypeCode.ARRAY, "array").put(TypeCode.SET, "set")
                .put(TypeCode.MAP, "map").put(TypeCode.STRUCT, "struct")
                .put(TypeCode.BINARY, "binary").put(TypeCode.BYTE, "tinyint")
                .put(TypeCode.BOOLEAN, "boolean").put(TypeCode.DATE, "date")
                .put(TypeCode.DECIMAL, "decimal").put(TypeCode.DOUBLE, "double")
                .put(TypeCode.FLOAT, "float").put(TypeCode.INT, "int")
                .put(TypeCode.LONG, "bigint").put(TypeCode.SHORT, "smallint")
                .put(TypeCode.STRING, "string").put(TypeCode.TIMESTAMP, "timestamp")
                .put(TypeCode.NULL, "string").put(TypeCode.ENUM,  "string")
                .put(TypeCode.UNKNOWN, "string").build();
        // "char" and "varchar" read as STRING, so their lengths are not kept.
        hiveToTypeCode = ImmutableMap.<String, TypeCode> builder()
                .put("array", TypeCode.ARRAY).put("map", TypeCode.MAP)
                .put("struct", TypeCode.STRUCT).put("binary", TypeCode.BINARY)
                .put("tinyint", TypeCode.BYTE).put("boolean", TypeCode.BOOLEAN)
                .put("date", TypeCode.DATE).put("decimal", TypeCode.DECIMAL)
                .put("double", TypeCode.DOUBLE).put("float", TypeCode.FLOAT)
                .put("int", TypeCode.INT).put("bigint", TypeCode.LONG)
                .put("smallint", TypeCode.SHORT).put("string", TypeCode.STRING)
                .put("timestamp", TypeCode.TIMESTAMP).put("null", TypeCode.NULL)
                .put("char", TypeCode.STRING).put("varchar", TypeCode.STRING)
                .put("unknown", TypeCode.UNKNOWN).build();
    }

    /**
     * Hive uses a backslash as escape (esc) character.
     */
    static final Character ESC_CHARACTER = '\\';

    /**
     * A set of reserved characters that need to be escaped in order for the
     * schema parser to be able to parse the names of schema simple and complex fields.
     */
    static final Set<Character> RESERVED_CHARACTERS
            = ImmutableSet.of(':', '<', '>', ESC_CHARACTER, ',');

    /**
     * Gives the Hive name for a core data type.
     *
     * @param typeCode
     *            the core type to get the name of.
     * @return the Hive type name.
     */
    public static String getHiveType(TypeCode typeCode) {
        return typeCodeToHive.get(typeCode);
    }

    /**
     * Gets the code a Hive type name represents.
     *
     * @param hiveType
     *            the hive type name.
     * @return the TypeCode corresponding to the Hive type name.
     */
    public static TypeCode getTypeCode(String hiveType) {
        // Matching ignores case, so "BIGINT" gives LONG. An unlisted name returns null, and a null
        // argument throws NullPointerException.
        return hiveToTypeCode.get(hiveType.toLowerCase());
    }
}
