/*
 * Holds the crawler output settings, two optional parts for partitions and for tables, and
 * converts them to and from maps in the same way as the enclosing crawler configuration. Each part
 * does its own serialization, cloning and emptiness check under the keys Partitions and Tables.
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
public class CrawlerOutputConfiguration implements Cloneable {

    private final PartitionOutputConfiguration partitions;
    private final TableOutputConfiguration tables;

    @JsonIgnore protected static final String fieldIdentifier = "CrawlerOutput";
    @JsonIgnore protected static final String TABLES_KEY = "Tables";
    @JsonIgnore protected static final String PARTITIONS_KEY = "Partitions";

    /**
     * Empty when each part is null or reports itself empty.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return (
                (partitions == null || partitions.isEmpty()) &&
                        (tables == null || tables.isEmpty())
        );
    }

    @Override
    public CrawlerOutputConfiguration clone() {
        return CrawlerOutputConfiguration.builder()
                .partitions(partitions == null ? null : partitions.clone())
                .tables(tables == null ? null : tables.clone())
                .build();
    }

    @SuppressWarnings("UnstableApiUsage")
    public Map<String, Object> serialize() {
        // Returns null when empty, which the caller takes as a signal to leave the CrawlerOutput
        // key out.
        if (isEmpty()) {
            return null;
        }
        final ImmutableMap.Builder<String, Object> configMap = ImmutableMap.builder();
        // Null part results are skipped because ImmutableMap does not accept null values.
        if (partitions != null) {
            final Map<String, Object> serializedOutput = partitions.serialize();
            if (serializedOutput != null) {
                configMap.put(PARTITIONS_KEY, serializedOutput);
            }
        }
        if (tables != null) {
            final Map<String, Object> serializedOutput = tables.serialize();
            if (serializedOutput != null) {
                configMap.put(TABLES_KEY, serializedOutput);
            }
        }
        return configMap.build();
    }

    @SuppressWarnings("unchecked")
    public static CrawlerOutputConfiguration deserialize(final Object object) {
        if (object == null) {
            return null;
        }
        final Map<String, Object> serialized;
        try {
            // The cast checks only that the object is a Map, since generics are erased; a String
            // such as "abc" fails here and becomes a wrong-type exception.
            serialized = (Map<String, Object>) object;
        } catch (ClassCastException e) {
            throw ConfigurationExceptionHelper.getWrongTypeException(fieldIdentifier, Map.class, object);
        }
        // Creating a copy because we are removing keys as we go along
        final Map<String, Object> shallowCopy = new HashMap<>(serialized);
        // Unlike the top-level deserialize(), an empty map is not turned into null: {} yields an
        // instance with both parts null.
        final CrawlerOutputConfiguration outputConfiguration = CrawlerOutputConfiguration.builder()
                .partitions(PartitionOutputConfiguration.deserialize(shallowCopy.remove(PARTITIONS_KEY)))
                .tables(TableOutputConfiguration.deserialize(shallowCopy.remove(TABLES_KEY)))
                .build();
        // Keys other than Partitions and Tables are reported together as unknown.
        if (shallowCopy.isEmpty()) {
            return outputConfiguration;
        } else {
            throw ConfigurationExceptionHelper.getUnknownKeyException(fieldIdentifier, shallowCopy.keySet());
        }
    }
}
