package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.fasterxml.jackson.databind.JsonNode;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class that can be used to parse a Json Schema into a collection of {@link DataType}s
 * using a {@link GenericSchemaBuilder}.
 */
public class JsonSchemaParser {
    /**
     * Used only to note that "number" is read as FLOAT.
     */
    private static final Logger log = LoggerFactory.getLogger(JsonSchemaParser.class);

    /**
     * Extracts the relevant type information from the passed json node
     * while communicating with the passed in SchemaBuilder to
     * keep the state of types and names consistent
     * @param builder The {@link AbstractSchemaBuilder} being used to collect the {@link DataType}
     * @param properties Properties already set before this call
     * @param obj The json node to process to determine what type they are
     * @param useOldDateTimeParser if true, a datetime in a  json document is represented as a DateType
     */
    private static void structFromSchemaObject(@NonNull GenericSchemaBuilder builder,
                                          @NonNull SchemaProperties properties,
                                          @NonNull JsonNode obj,
                                          boolean useOldDateTimeParser)
    {
        // Opened before any field, and closed only after every property has been parsed, so all of
        // the fields land inside this struct.
        builder.beginStruct(properties);

        // A node without "properties", like an empty "properties" object, builds a struct with no
        // fields. Fields are added in the order the JSON object yields them.
        obj.path("properties").fields().forEachRemaining(e -> {
            builder.fieldName(e.getKey());
            // Has to follow fieldName, because the parsed type is assigned to the field just
            // named. Nested objects recurse through this step.
            parseSchemaObject(builder, e.getValue(), useOldDateTimeParser);
        });

        builder.endStruct();
    }

    /**
     * Extracts the array type from the json node.  Json Array types capture the single type
     * of what kind of objects composes the array
     * @param builder The {@link AbstractSchemaBuilder} being used to collect the {@link DataType}
     * @param obj The json node to process to determine what type they are
     * @param useOldDateTimeParser if true, a datetime in a  json document is represented as a DateType
     */

    private static void arrayFromSchemaObject(@NonNull GenericSchemaBuilder builder, @NonNull JsonNode obj, boolean useOldDateTimeParser) {
        //Json strongly types arrays, so we should validate
        // this needs to be items and not properties
        if (obj.has("items")) {
            JsonNode items = obj.get("items");
            if (items.has("type")) {
                // The single "items" schema becomes the only element type. An "items" node without
                // "type", such as the array form, throws below.
                builder.beginArray();
                parseSchemaObject(builder, items, useOldDateTimeParser);
                builder.endArray();
            } else {
                throw new RuntimeException("Array type without type: " + obj.toString());
            }
        } else {
            throw new RuntimeException("Array type without items properties: " + obj.toString());
        }
    }

    /**
     * Extracts the primitive type from a Json Schema field
     * @param builder The {@link AbstractSchemaBuilder} being used to collect the {@link DataType}
     * @param type The text representation of the type
     */
    private static void getAtomicTypeFromText(@NonNull GenericSchemaBuilder builder, String type) {
        // A null, empty or whitespace-only type maps to NULL instead of throwing.
        if(StringUtils.isBlank(type)) {
            builder.atomicType(TypeCode.NULL);
            return;
        }
        // Matching here ignores case and surrounding spaces, so " Integer " maps to INT. The
        // "object" and "array" checks in parseSchemaObject are case-sensitive, so "Object" reaches
        // here and throws as unknown.
        String lower = type.toLowerCase().trim();
        switch (lower) {
            case "string" :
                builder.atomicType(TypeCode.STRING);
                break;
            case "integer" :
            case "int" :
                builder.atomicType(TypeCode.INT);
                break;
            case "boolean"  :
                builder.atomicType(TypeCode.BOOLEAN);
                break;
            case "null"  :
                builder.atomicType(TypeCode.NULL);
                break;
            case "number" :
                // Every JSON "number" maps to FLOAT, whatever its precision.
                log.info("Number type is set to float type by default");
                builder.atomicType(TypeCode.FLOAT);
                break;
            default:
                // Any other name, including "object" or "array" in another case, is rejected.
                throw new RuntimeException("Unknown type: " + lower);
        }
    }

    /**
     * Extracts the relevant type information from the passed json node
     * while communicating with the passed in SchemaBuilder to
     * keep the state of types and names consistent
     * @param builder The {@link AbstractSchemaBuilder} being used to collect the {@link DataType}
     * @param obj The json node to process to determine what type they are
     * @param useOldDateTimeParser if true, a datetime in a  json document is represented as a DateType
     */
    public static void parseSchemaObject(@NonNull GenericSchemaBuilder builder, @NonNull JsonNode obj,
                                         boolean useOldDateTimeParser) {
        //Structs and Arrays can be thought of as wrappers around fields, so defer
        //everything else to the struct parsing
        if (obj.has("type")) {
            // Only a textual type is accepted; an array of types such as ["string","null"] throws
            // below.
            JsonNode type = obj.get("type");
            if (type.isTextual()) {
                switch (type.asText()) {
                    case "object" :
                        structFromSchemaObject(builder, SchemaProperties.empty(), obj, useOldDateTimeParser);
                        break;
                    case "array" :
                        arrayFromSchemaObject(builder, obj, useOldDateTimeParser);
                        break;
                    default:
                        // "format" is read only when the type is exactly "string"; for other types
                        // it is ignored.
                        if (obj.has("format") && obj.get("type").asText().equals("string")) {
                            String format = obj.get("format").asText();
                            // "date" maps to DATE, "date-time" maps to DATE or TIMESTAMP depending
                            // on the flag, and any other format falls back to STRING.
                            if (format.equals("date")) {
                                builder.atomicType(TypeCode.DATE);
                            } else if (format.equals("date-time")) {

                                // the old date-time parser maps date-time to DATE instead of TIMESTAMP
                                if (useOldDateTimeParser) {
                                    builder.atomicType(TypeCode.DATE);
                                } else {
                                    builder.atomicType(TypeCode.TIMESTAMP);
                                }
                            } else {
                                builder.atomicType(TypeCode.STRING);
                            }
                        } else {
                            // Reached for "string" without a format and for every other primitive
                            // name.
                            getAtomicTypeFromText(builder, type.asText());
                        }
                        break;
                }
            } else {
                throw new RuntimeException("Unknown type: " + type.getClass().getName());
            }
        } else {
            // Every schema node, nested ones included, must carry "type".
            throw new RuntimeException("No type in Object");
        }
    }

}
