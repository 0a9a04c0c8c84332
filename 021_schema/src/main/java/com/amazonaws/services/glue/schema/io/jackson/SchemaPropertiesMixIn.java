/*
 * Writes SchemaProperties as a plain JSON object keyed by each key's string name, and rebuilds
 * keys from those names on read. Values pass through unchanged. On read they therefore come back
 * as whatever Jackson builds for untyped JSON, such as maps, lists, strings, numbers or booleans.
 */
package com.amazonaws.services.glue.schema.io.jackson;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.util.StdConverter;

import java.util.Map;
import java.util.stream.Collectors;

@JsonSerialize(converter = SchemaPropertiesMixIn.MapSerConverter.class)
@JsonDeserialize(converter = SchemaPropertiesMixIn.MapDeserConverter.class)
public abstract class SchemaPropertiesMixIn {

    static class MapSerConverter extends StdConverter<SchemaProperties, Map<String, Object>> {
        @Override
        public Map<String, Object> convert(SchemaProperties value) {
            // Collectors.toMap throws IllegalStateException if two keys share a name, and
            // NullPointerException if any value is null.
            return value.getProperties()
                    .entrySet()
                    .stream()
                    .collect(Collectors.toMap(
                            entry -> entry.getKey().getName(),
                            Map.Entry::getValue
                    ));
        }
    }

    /**
     * JSON keys are always strings, so every incoming key is turned back into a typed Key here.
     */
    static class MapDeserConverter extends StdConverter<Map<String, Object>, SchemaProperties> {
        @Override
        public SchemaProperties convert(Map<String, Object> value) {
            // Each JSON key becomes a new Key constructed from its name. For example, {"comment":
            // "x"} gives one entry mapping a Key made from "comment" to "x". A JSON null value
            // makes toMap throw.
            return new SchemaProperties(value
                    .entrySet()
                    .stream()
                    .collect(Collectors.toMap(
                            entry -> new SchemaProperties.Key<>(entry.getKey()),
                            Map.Entry::getValue
                    ))
            );
        }
    }

}
