/*
 * Holds the grouping settings, one optional table grouping policy, and converts them to and from a
 * map in which the policy is stored as text under TableGroupingPolicy.
 */
package com.amazonaws.services.glue.mds.configurationv1;

import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class GroupingConfiguration implements Cloneable {

    private final TableGroupingPolicy tableGroupingPolicy;

    @JsonIgnore
    protected static final String fieldIdentifier = "Grouping";
    @JsonIgnore protected static final String POLICY_KEY = "TableGroupingPolicy";

    /**
     * Empty exactly when no policy is set.
     */
    @JsonIgnore public boolean isEmpty() { return tableGroupingPolicy == null; }

    /**
     * The same policy reference goes into the copy; only the wrapper object is new.
     */
    @Override
    public GroupingConfiguration clone() {
        return GroupingConfiguration.builder()
                .tableGroupingPolicy(tableGroupingPolicy)
                .build();
    }

    @SuppressWarnings("UnstableApiUsage")
    public Map<String, Object> serialize() {
        if (isEmpty()) {
            return null;
        }
        final ImmutableMap.Builder<String, Object> configMap = ImmutableMap.builder();
        if (tableGroupingPolicy != null) {
            // The policy is written as its toString() text; on reading, the stored value is handed
            // to TableGroupingPolicy.deserialize().
            configMap.put(POLICY_KEY, tableGroupingPolicy.toString());
        }
        return configMap.build();
    }

    @SuppressWarnings("unchecked")
    public static GroupingConfiguration deserialize(final Object object) {
        if (object == null) {
            return null;
        }
        final Map<String, Object> serialized;
        try {
            serialized = (Map<String, Object>) object;
        } catch (ClassCastException e) {
            throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, Map.class, object);
        }
        // Creating a copy because we are removing keys as we go along
        final Map<String, Object> shallowCopy = new HashMap<>(serialized);
        final GroupingConfiguration outputConfiguration = GroupingConfiguration.builder()
                .tableGroupingPolicy(TableGroupingPolicy.deserialize(shallowCopy.remove(POLICY_KEY)))
                .build();
        // Any key besides TableGroupingPolicy is reported as unknown.
        if (shallowCopy.isEmpty()) {
            return outputConfiguration;
        } else {
            throw ConfigurationExceptionHelper.getUnknownKeyException(fieldIdentifier, shallowCopy.keySet());
        }
    }
}
