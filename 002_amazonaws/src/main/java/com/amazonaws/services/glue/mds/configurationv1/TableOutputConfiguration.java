/*
 * Holds the optional add-or-update behavior for the crawler output's table section and converts it
 * to and from a plain map. serialize writes one key or returns null when unset, and deserialize
 * reads that key through TableAddUpdateBehavior.deserialize and rejects any leftover key. Lombok
 * generates the immutable value type, its builder and a package-private constructor with
 * @ConstructorProperties.
 */
package com.amazonaws.services.glue.mds.configurationv1;

import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableMap;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor=@__(@ConstructorProperties({"addOrUpdateBehavior"})))
@Builder
public class TableOutputConfiguration implements Cloneable {
    // Section path "CrawlerOutput.Tables", also the prefix of
    // TableAddUpdateBehavior.fieldIdentifier.
    @JsonIgnore
    protected static final String fieldIdentifier =
            String.join(".", "CrawlerOutput", "Tables");

    @JsonIgnore
    protected static final String ADD_OR_UPDATE_KEY = "AddOrUpdateBehavior";

    // Null means unset, which isEmpty and serialize rely on.
    private TableAddUpdateBehavior addOrUpdateBehavior;

    @JsonIgnore
    public boolean isEmpty() {
        return addOrUpdateBehavior == null;
    }

    @Override
    public TableOutputConfiguration clone() {
        return TableOutputConfiguration.builder()
                .addOrUpdateBehavior(addOrUpdateBehavior)
                .build();
    }

    public Map<String, Object> serialize() {
        // Gives null instead of an empty map when nothing is set.
        if (this.isEmpty()) {
            return null;
        }

        // Guava's ImmutableMap makes the returned map read-only; the enum is written by its
        // constant name, e.g. "MergeNewColumns".
        ImmutableMap.Builder<String, Object> configMap = ImmutableMap.builder();
        if (addOrUpdateBehavior != null) {
            configMap.put(ADD_OR_UPDATE_KEY, addOrUpdateBehavior.toString());
        }
        return configMap.build();
    }

    public static TableOutputConfiguration deserialize(Object object) {
        if (object == null) {
            return null;
        }

        Map<String, Object> serialized;
        try {
            // Erasure limits this check to Map itself; a non-Map value is turned into a wrong-type
            // error.
            serialized = (Map<String, Object>) object;
        } catch (ClassCastException e) {
            throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, Map.class, object);
        }

        // Copy so we can find unrecognized keys
        serialized = new HashMap<>(serialized);

        // Removing the known key leaves only unrecognized keys in the copy; an absent key passes
        // null.
        TableAddUpdateBehavior addOrUpdateBehavior =
                TableAddUpdateBehavior.deserialize(serialized.remove(ADD_OR_UPDATE_KEY));

        TableOutputConfiguration outputConfiguration = TableOutputConfiguration.builder()
                .addOrUpdateBehavior(addOrUpdateBehavior)
                .build();

        // Example: {"AddOrUpdateBehavior": "MergeNewColumns"} empties the copy and returns; any
        // extra key is listed in the thrown error.
        if (serialized.isEmpty()) {
            return outputConfiguration;
        } else {
            throw ConfigurationExceptionHelper.getUnknownKeyException(fieldIdentifier, serialized.keySet());
        }
    }
}
