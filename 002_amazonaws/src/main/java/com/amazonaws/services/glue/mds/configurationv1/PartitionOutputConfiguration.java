/*
 * Holds the optional add-or-update behavior for the crawler output's partition section and
 * converts it to and from a plain key-value map. serialize emits a one-key map, or null when
 * nothing is set. deserialize reads the one known key through
 * PartitionAddUpdateBehavior.deserialize and rejects any other key it finds. Lombok generates the
 * immutable value type, its builder and a package-private constructor tagged with
 * @ConstructorProperties so bean-aware tools can call it.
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
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor=@__(@ConstructorProperties({"addOrUpdateBehavior"})))
public class PartitionOutputConfiguration implements Cloneable {
    // Dotted path "CrawlerOutput.Partitions" that names this section in error messages, e.g.
    // "CrawlerOutput.Partitions contains unsupported keys: Foo".
    @JsonIgnore
    protected static final String fieldIdentifier =
            String.join(".", "CrawlerOutput", "Partitions");

    @JsonIgnore
    protected static final String ADD_OR_UPDATE_KEY = "AddOrUpdateBehavior";

    // Null means unset; isEmpty and serialize both rely on that.
    private PartitionAddUpdateBehavior addOrUpdateBehavior;

    @JsonIgnore
    public boolean isEmpty() {
        return addOrUpdateBehavior == null;
    }

    @Override
    public PartitionOutputConfiguration clone() {
        return PartitionOutputConfiguration.builder()
                .addOrUpdateBehavior(addOrUpdateBehavior)
                .build();
    }

    public Map<String, Object> serialize() {
        // An unset configuration serializes to null rather than to an empty map.
        if (this.isEmpty()) {
            return null;
        }
        ImmutableMap.Builder<String, Object> configMap = ImmutableMap.builder();
        if (addOrUpdateBehavior != null) {
            configMap.put(ADD_OR_UPDATE_KEY, addOrUpdateBehavior.toString());
        }
        return configMap.build();
    }

    public static PartitionOutputConfiguration deserialize(Object object) {
        if (object == null) {
            return null;
        }

        Map<String, Object> serialized;
        try {
            // Because of type erasure this cast checks only that the object is a Map, so a String
            // or List lands in the catch and is reported as expected Map.
            serialized = (Map<String, Object>) object;
        } catch (ClassCastException e) {
            throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, Map.class, object);
        }

        // Copy so we can find unrecognized keys
        serialized = new HashMap<>(serialized);

        // remove both reads and consumes the key, so anything still in the map afterwards is
        // unrecognized; an absent key passes null.
        PartitionAddUpdateBehavior addOrUpdateBehavior =
                PartitionAddUpdateBehavior.deserialize(serialized.remove(ADD_OR_UPDATE_KEY));

        PartitionOutputConfiguration outputConfiguration = PartitionOutputConfiguration.builder()
                .addOrUpdateBehavior(addOrUpdateBehavior)
                .build();

        // Example: {"AddOrUpdateBehavior": x, "Foo": 1} leaves {Foo} and throws; an empty input
        // map builds an empty configuration instead of null.
        if (serialized.isEmpty()) {
            return outputConfiguration;
        } else {
            throw ConfigurationExceptionHelper.getUnknownKeyException(fieldIdentifier, serialized.keySet());
        }
    }
}
