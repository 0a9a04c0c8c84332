/*
 * Parses the raw JSON value of the table grouping policy into the single constant
 * CombineCompatibleSchemas. Null or an empty string gives null, and the exact constant name is
 * accepted. Any casing of IgnoreSchemaSimilarity is also accepted and read as the same constant.
 * Any other input throws an InvalidInputException tagged "Grouping.TableGroupingPolicy".
 */
package com.amazonaws.services.glue.mds.configurationv1;

import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.StringUtils;

public enum TableGroupingPolicy {
    CombineCompatibleSchemas;

    @JsonIgnore
    private static final String fieldIdentifier = String.join(".", "Grouping",
            "TableGroupingPolicy");

    public static TableGroupingPolicy deserialize(Object value) {
        if (value == null) {
            return null;
        }
        try {
            String serialized = (String) value;
            if (StringUtils.isEmpty(serialized)) {
                return null;
            }
            try {
                // The exact name is tried first; "combinecompatibleschemas" fails here and is not
                // rescued below.
                return TableGroupingPolicy.valueOf(serialized);
            } catch (IllegalArgumentException e) {
                // Ignore case for old value. READ ONLY
                if (serialized.toLowerCase().equals("ignoreschemasimilarity")) {
                    return CombineCompatibleSchemas;
                }
                throw ConfigurationExceptionHelper.getEnumInvalidOptionException(fieldIdentifier, serialized);
            }
        } catch (ClassCastException e) {
            // Covers non-string values such as numbers or maps, which fail the cast at the top of
            // the try.
            throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, String.class, value);
        }
    }
}
