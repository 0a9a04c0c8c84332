/*
 * Writes a schema's type tree as a Hive type string, such as struct<a:int,b:array<string>>, by
 * recursing from the root through each nested type. serialize wraps the caller's stream in a UTF-8
 * PrintStream, and serializeInner prints Hive names from HiveTypes, adding angle-bracket or
 * parenthesised parameters for containers and decimals. Types with no direct Hive form are
 * reduced: a choice to its best-ranked option, a map key to string, an entity to its base type's
 * name. Field names that contain reserved characters are backslash-escaped.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.EntityType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A schema serializer that uses Hive format.
 */
public class HiveFormatSerializer implements SchemaSerializer {

    public final double version = 1.0;

    /**
     * A lower number sorts earlier in sortChoicesByGeneralityRank, so a choice of INT (80) and
     * STRING (30) is written as string.
     */
    private static final ImmutableMap<TypeCode, Integer> TYPE_CODE_GENERALITY_RANKING = Maps.immutableEnumMap(ImmutableMap.<TypeCode, Integer>builder()
        .put(TypeCode.BINARY, 10)
        .put(TypeCode.BYTE, 95)
        .put(TypeCode.STRING, 30)
        .put(TypeCode.DECIMAL, 40)
        .put(TypeCode.DOUBLE, 50)
        .put(TypeCode.FLOAT, 60)
        .put(TypeCode.LONG, 70)
        .put(TypeCode.INT, 80)
        .put(TypeCode.SHORT, 90)
        .put(TypeCode.TIMESTAMP, 100)
        .put(TypeCode.DATE, 110)
        .put(TypeCode.STRUCT, 120)
        .put(TypeCode.MAP, 130)
        .put(TypeCode.ARRAY, 140)
        .put(TypeCode.SET, 150)
        .put(TypeCode.ENUM, 170)
        .put(TypeCode.ENTITY, 180)
        .put(TypeCode.BOOLEAN, 190)
        .put(TypeCode.NULL, 200)
        .put(TypeCode.UNKNOWN, 1000) // specify a huge number for unknown type
        .build());

    @Override
    public void serialize(OutputStream stream, Schema schema) {
        try {
            // The PrintStream is never closed, so the caller's stream stays open; the caller's
            // stream is then flushed after the whole tree is printed.
            serializeInner(new PrintStream(stream, false, "UTF-8"), schema.getRoot());
            stream.flush();
        } catch (IOException e) {
            // IOExceptions can only come from the encoding lookup or the output stream.
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints one type and recurses into its children on the same stream, so the output nests as
     * deeply as the type tree; for example, an array of decimals with precision 10 and scale 2
     * prints array<decimal(10,2)>.
     */
    private void serializeInner(PrintStream stream, DataType value) {
        TypeCode typeCode = value.getType();
        switch(typeCode) {
            case STRUCT:
                StructType structValue = (StructType) value;
                // HiveTypes maps UNKNOWN to "string", so an empty struct prints as string.
                if (structValue.getFields().isEmpty()) {
                    // A struct with no fields is written as the unknown type
                    stream.print(HiveTypes.getHiveType(TypeCode.UNKNOWN));
                } else {
                    stream.print(HiveTypes.getHiveType(TypeCode.STRUCT));
                    stream.print("<");
                    Iterator<Field> iter = structValue.iterator();
                    while (iter.hasNext()) {
                        Field field = iter.next();
                        stream.print(sanitizeFieldName(field.getName()) + ":");
                        serializeInner(stream, field.getType());
                        // A comma goes only between fields, so fields a:int and b:string give
                        // struct<a:int,b:string> with no trailing comma.
                        if (iter.hasNext()) {
                            stream.print(",");
                        }
                    }
                    stream.print(">");
                }
                break;

            case ARRAY:
                ArrayType arrayValue = (ArrayType) value;
                stream.print(HiveTypes.getHiveType(TypeCode.ARRAY) + "<");
                serializeInner (stream, arrayValue.getElementType());
                stream.print(">");
                break;

            case SET:
                SetType setValue = (SetType) value;
                stream.print(HiveTypes.getHiveType(TypeCode.SET) + "<");
                serializeInner(stream, setValue.getElementType());
                stream.print(">");
                break;

            case MAP:
                MapType mapValue = (MapType) value;
                stream.print(HiveTypes.getHiveType(TypeCode.MAP) + "<");
                // Only the value type is recursed into; the map's key type is never read.
                stream.print(HiveTypes.getHiveType(TypeCode.STRING) + ","); // Keys are always written as string
                serializeInner(stream, mapValue.getValueType());
                stream.print(">");
                break;

            case CHOICE:
                ChoiceType choiceValue = (ChoiceType) value;
                // A choice is written as its "widest" option so all values can be stored in the field
                List<DataType> rankedChoices = sortChoicesByGeneralityRank(choiceValue);
                // After sorting, index 0 holds the lowest rank; with options LONG (70) and DOUBLE
                // (50), the choice is written as double.
                serializeInner(stream, rankedChoices.get(0)); // Pick the "widest" type;
                break;

            case DECIMAL:
                DecimalType decimalValue = (DecimalType) value;
                stream.print(HiveTypes.getHiveType(TypeCode.DECIMAL) + "(");
                stream.print(decimalValue.getPrecision());
                stream.print(",");
                stream.print(decimalValue.getScale());
                stream.print(")");
                break;

            case ENUM:
                // The Hive name for ENUM is "string", so the enum's values are not written.
                stream.print(HiveTypes.getHiveType(TypeCode.ENUM));
                break;

            case ENTITY:
                EntityType entityValue = (EntityType) value;
                // Only the base type's Hive name is printed, without its parameters or nested
                // types.
                stream.print(HiveTypes.getHiveType(entityValue.getBaseType().getType()));
                break;

            default:
                // The remaining codes use HiveTypes directly; NULL and UNKNOWN both come out as
                // string.
                stream.print(HiveTypes.getHiveType(typeCode));
                break;
        }
    }

    private static List<DataType> sortChoicesByGeneralityRank(ChoiceType choiceType) {
        // The options are copied into a new list, so sorting never reorders the choice itself.
        List<DataType> choices = Lists.newArrayList(choiceType.iterator());

        // Collections.sort is stable, so options of equal rank keep their iteration order; the
        // ranks are all non-negative, so the subtraction cannot overflow.
        Collections.sort(choices, (c1, c2) -> {
            // Ascending by rank: a lower rank means a more general type, so the most general type appears first.
            return getDataTypeRanking(c1) - getDataTypeRanking(c2);
        });
        return choices;
    }

    // If there are reserved characters, escape them with the escape (esc) character.
    private static String sanitizeFieldName(String fieldName) {
        // if there are not reserved characters found, just return the field name.
        if (!fieldName.chars().mapToObj(c -> (char)c).anyMatch(HiveTypes.RESERVED_CHARACTERS::contains))
            return fieldName;

        // Each reserved character gets a backslash before it, so a:b becomes a\:b and a\b becomes
        // a\\b; DynamicSchemaListener drops these escapes when it reads names back.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < fieldName.length(); ++i) {
            Character character = fieldName.charAt(i);

            // Prefix every reserved character with the escape character
            if (HiveTypes.RESERVED_CHARACTERS.contains(character)) {
                stringBuilder.append(HiveTypes.ESC_CHARACTER);
            }

            stringBuilder.append(character);
        }

        return stringBuilder.toString();
    }

    private static Integer getDataTypeRanking(DataType dataType) {
        // Codes missing from the table, such as CHOICE, rank as Integer.MAX_VALUE and therefore
        // sort after every ranked type.
        return TYPE_CODE_GENERALITY_RANKING.getOrDefault(dataType.getType(), Integer.MAX_VALUE);
    }
}
