/*
 * Parses the raw JSON value of the table add-or-update option into the single constant
 * MergeNewColumns. Null or an empty string gives null, the exact constant name gives the constant,
 * and any other string or a non-string throws an InvalidInputException that names this field's
 * path.
 */
package com.amazonaws.services.glue.mds.configurationv1;

import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.StringUtils;

public enum TableAddUpdateBehavior {
    MergeNewColumns;

    /**
     * Derived from the table section's path, giving "CrawlerOutput.Tables.AddOrUpdateBehavior" in
     * error messages.
     */
    @JsonIgnore
    public static final String fieldIdentifier =
            String.join(".", TableOutputConfiguration.fieldIdentifier, "AddOrUpdateBehavior");

    public static TableAddUpdateBehavior deserialize(Object value) {
        if (value == null) {
            return null;
        }
        try {
            String serialized = (String) value;
            if (StringUtils.isEmpty(serialized)) {
                return null;
            }

            try {
                // valueOf is case-sensitive, so "mergenewcolumns" is reported as an unsupported
                // option.
                return TableAddUpdateBehavior.valueOf(serialized);
            } catch (IllegalArgumentException e) {
                throw ConfigurationExceptionHelper.getEnumInvalidOptionException(fieldIdentifier, serialized);
            }
        } catch (ClassCastException e) {
            // Reached when value is not a String, e.g. the number 1 gives "expected String,
            // received Integer".
            throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, String.class, value);
        }
    }
}
