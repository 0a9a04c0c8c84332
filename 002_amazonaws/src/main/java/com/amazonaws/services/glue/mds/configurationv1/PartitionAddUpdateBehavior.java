/*
 * Lists the allowed add-or-update behaviours for partitions and parses one from a raw
 * configuration value.
 */
package com.amazonaws.services.glue.mds.configurationv1;

import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.StringUtils;

public enum PartitionAddUpdateBehavior {
    InheritFromTable;

    /**
     * Built when the enum class is initialized from the partition output identifier, so error
     * messages name the nested path ending in AddOrUpdateBehavior.
     */
    @JsonIgnore private static final String fieldIdentifier = String.join(
            ".", 
            PartitionOutputConfiguration.fieldIdentifier,
            "AddOrUpdateBehavior"
    );

    public static PartitionAddUpdateBehavior deserialize(final Object value) {
        if (value == null) {
            return null;
        } else {
            try {
                final String serialized = (String) value;
                // StringUtils.isEmpty treats only "" as empty here, so "" gives null while " "
                // reaches valueOf() and fails.
                if (StringUtils.isEmpty(serialized)) {
                    return null;
                } else {
                    try {
                        // valueOf() is case sensitive: "InheritFromTable" matches, while
                        // "inheritFromTable" throws an invalid-option exception.
                        return PartitionAddUpdateBehavior.valueOf(serialized);
                    } catch (IllegalArgumentException e) {
                        throw ConfigurationExceptionHelper.getEnumInvalidOptionException(fieldIdentifier, serialized);
                    }
                }
            } catch (ClassCastException e) {
                throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, String.class, value);
            }
        }
    }
}
