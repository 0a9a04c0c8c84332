/*
 * Models version 1 of the crawler configuration as an immutable value with two optional parts,
 * crawler output and grouping, and converts it to and from nested maps. serialize() and
 * deserialize() delegate each part to the matching class under the keys CrawlerOutput and
 * Grouping, and clone() copies each part through that part's own clone().
 */
package com.amazonaws.services.glue.mds.configurationv1;

import com.amazonaws.services.glue.exceptions.InvalidInputException;
import com.amazonaws.services.glue.mds.CrawlerConfiguration;
import com.amazonaws.services.glue.mds.io.ConfigurationExceptionHelper;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class CrawlerConfigurationV1 implements CrawlerConfiguration, Cloneable {

    private final CrawlerOutputConfiguration crawlerOutput;
    private final GroupingConfiguration grouping;

    /**
     * Static, so every instance reports 1.0 from getVersion() and serialize() writes that same
     * value under "Version".
     */
    private static final Double version = 1.0;
    @JsonIgnore
    public static final String fieldIdentifier = "Crawler configuration";
    @JsonIgnore
    public static final String OUTPUT_KEY = "CrawlerOutput";
    @JsonIgnore
    public static final String GROUPING_KEY = "Grouping";

    @Override
    @JsonIgnore
    public boolean isEmpty() {
        return (
                (crawlerOutput == null || crawlerOutput.isEmpty()) &&
                        (grouping == null || grouping.isEmpty())
        );
    }

    @Override
    public Double getVersion() {
        return version;
    }

    @Override
    public CrawlerConfiguration clone() {
        return CrawlerConfigurationV1.builder()
                .crawlerOutput(crawlerOutput == null ? null : crawlerOutput.clone())
                .grouping(grouping == null ? null : grouping.clone())
                .build();
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public Map<String, Object> serialize() {
        // An empty configuration serializes to null, not to a map holding only the version.
        if (isEmpty()) {
            return null;
        }
        final ImmutableMap.Builder<String, Object> configMap = ImmutableMap.<String, Object>builder()
                .put("Version", version);
        // Guava's ImmutableMap rejects null values, so a part is written only if its own
        // serialize() returned a map.
        if (crawlerOutput != null) {
            final Map<String, Object> serializedOutput = crawlerOutput.serialize();
            if (serializedOutput != null) {
                configMap.put(OUTPUT_KEY, serializedOutput);
            }
        }
        if (grouping != null) {
            final Map<String, Object> serializedOutput = grouping.serialize();
            if (serializedOutput != null) {
                configMap.put(GROUPING_KEY, serializedOutput);
            }
        }
        return configMap.build();
    }

    @SuppressWarnings("unchecked")
    public static CrawlerConfigurationV1 deserialize(final Map<String, Object> map)
            throws InvalidInputException {
        // Null and empty input both yield null, whereas a map holding only unknown keys throws.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // Creating a copy because we are removing keys as we go along
        final Map<String, Object> shallowCopy = new HashMap<>(map);
        // remove() hands each part its value, or null when the key is absent, which that part's
        // deserialize() turns into a null field.
        final CrawlerConfigurationV1 configuration = CrawlerConfigurationV1.builder()
                .crawlerOutput(CrawlerOutputConfiguration.deserialize(shallowCopy.remove(OUTPUT_KEY)))
                .grouping(GroupingConfiguration.deserialize(shallowCopy.remove(GROUPING_KEY)))
                .build();
        // Any key left after the known ones are removed is unknown: {"Grouping": {...}, "Foo": 1}
        // throws an exception naming Foo.
        if (shallowCopy.isEmpty()) {
            return configuration;
        } else {
            throw ConfigurationExceptionHelper.getUnknownKeyException(fieldIdentifier, shallowCopy.keySet());
        }
    }
}
