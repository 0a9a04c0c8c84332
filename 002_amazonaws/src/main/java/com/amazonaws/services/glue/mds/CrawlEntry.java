/*
 * Holds one crawl's identity, state and settings as an immutable Lombok value, whose @Wither
 * fields get withX methods returning a new entry with one field replaced. Hand-written getters
 * turn nulls into empty lists or false, timestamps and the error live in the PolyMap under the key
 * constants, and each with/add method returns a new entry that callers must keep.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.util.ConfigKey;
import com.amazonaws.services.glue.util.DateUtils;
import com.amazonaws.services.glue.util.PolyMap;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.Wither;
import org.apache.commons.lang3.ObjectUtils;

/**
 * Immutable POJO representing a single crawl. Additional crawl properties can be arbitrarily stored in the
 * PolyMap field.
 */
@Value
@Builder
public class CrawlEntry {

    /**
     * Keys into polyMap: the start and end timestamps and the error are read as strings, while the
     * first-task timestamp is stored as a long of epoch milliseconds.
     */
    public static final String START_TIMESTAMP = "Timestamp";
    public static final String END_TIMESTAMP = "EndTimestamp";
    public static final String PREV_CRAWL_ID = "prevCrawlId";
    public static final String ERROR = "Error";
    public static final String FIRST_TASK_TIMESTAMP = "FirstTaskTimestamp" ;

    private final UUID crawlId;
    private final UUID crawlerId;
    private final String crawlerName;
    private final String customerId;
    private final String role;
    @Wither
    private final long version;
    @Wither
    private final CrawlState state;
    private final List<TargetTask> targets;
    private final String daylightNamespace;
    private final List<String> classifiers;
    @Wither
    private final List<UUID> children;
    @Wither
    private final PolyMap polyMap;
    @Wither
    private final Boolean enforceJDBCSSL;
    @Wither
    private final Map<String, Boolean> featureFlags;

    /**
     * A null list yields a fresh empty ArrayList on each call, so adding to the returned list
     * stores nothing in the entry.
     */
    public List<String> getClassifiers() {
        return ObjectUtils.defaultIfNull(classifiers, new ArrayList<>());
    }

    public List<UUID> getChildren() {
        return ObjectUtils.defaultIfNull(children, new ArrayList<>());
    }

    public Optional<String> getCrawlError() {
        return polyMap.getString(ERROR);
    }

    /**
     * Starts from polyMap.newInstance(), sets ERROR on it, and returns a new entry through the
     * generated withPolyMap.
     */
    public CrawlEntry withCrawlError(String errorMessage) {
        PolyMap newPolyMap = polyMap.newInstance().withString(ERROR, errorMessage);
        return withPolyMap(newPolyMap);
    }

    /**
     * The stored long is epoch milliseconds, so a value of 1500 maps to 1970-01-01T00:00:01.500Z;
     * an absent key gives an empty Optional.
     */
    public Optional<Instant> getFirstTaskTimestamp() {
        return polyMap.getLong(FIRST_TASK_TIMESTAMP).isPresent() ? Optional.of(Instant.ofEpochMilli(polyMap.getLong(FIRST_TASK_TIMESTAMP).get())) : Optional.empty();
    }

    public Optional<Instant> getStartTimestamp() {
        return polyMap.getString(START_TIMESTAMP).isPresent() ? Optional.of(polyMap.getString(START_TIMESTAMP).map(DateUtils::uncheckedParse).get().toInstant()) : Optional.empty();
    }

    public Optional<Instant> getEndTimestamp() {
        return polyMap.getString(END_TIMESTAMP).isPresent() ? Optional.of(polyMap.getString(END_TIMESTAMP).map(DateUtils::uncheckedParse).get().toInstant()) : Optional.empty();
    }

    public CrawlEntry withFirstTaskTimestamp(Instant instant) {
        PolyMap newPolyMap = polyMap.newInstance().withLong(FIRST_TASK_TIMESTAMP, instant.toEpochMilli());
        return withPolyMap(newPolyMap);
    }

    public CrawlEntry addFeatureFlags(ConfigKey feature, boolean value ) {
        // Copying into a new HashMap leaves this entry's map untouched; the key is
        // feature.toString(), so adding a flag that is already present overwrites its value.
        Map<String, Boolean> overrideFeature = featureFlags == null ? new HashMap<>() : new HashMap<>(featureFlags);
        overrideFeature.put(feature.toString(), value);
        return withFeatureFlags(overrideFeature);
    }

    public Boolean getEnforceJDBCSSL() {
        return ObjectUtils.defaultIfNull(enforceJDBCSSL, false);
    }

    /**
     * Targets are copied one by one through TargetTask::copy, and classifiers and children go into
     * new lists, whereas featureFlags is passed on as the same map reference.
     */
    public CrawlEntry copy() {
        return builder()
                .crawlId(crawlId)
                .crawlerId(crawlerId)
                .crawlerName(crawlerName)
                .customerId(customerId)
                .role(role)
                .version(version)
                .state(state)
                .targets(getTargets().stream().map(TargetTask::copy).collect(Collectors.toList()))
                .daylightNamespace(daylightNamespace)
                .classifiers(new ArrayList<>(getClassifiers()))
                .children(new ArrayList<>(getChildren()))
                .polyMap(polyMap.newInstance())
                .enforceJDBCSSL(enforceJDBCSSL)
                .featureFlags(featureFlags)
                .build();
    }

    public boolean isCrawlFeatureFlagEnabled(ConfigKey featureName) {
        // The existence check runs first so the stored Boolean is unboxed only when it is
        // non-null; a missing map or key gives false.
        return crawlFeatureFlagExist(featureName) && featureFlags.get(featureName.toString());
    }

    public boolean crawlFeatureFlagExist(ConfigKey featureName) {
        return featureFlags != null && featureFlags.get(featureName.toString()) != null;
    }
}
