/*
 * Immutable record for one crawl id, holding a progress map keyed by integer, a count of stopping
 * retries, the time of the last such retry and a version number.
 */
package com.amazonaws.services.glue.mds;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.NonNull;
import lombok.Value;

@Value
public final class WatchDogEntry {
    @NonNull
    private final String crawlId;
    private final Map<Integer, Double> progress;
    private final int stoppingRetries;
    private final long lastStoppingRetryTime;
    private final long version;

    /**
     * Lombok inserts a null check, so a null crawlId throws NullPointerException, while progress
     * may be null.
     */
    @ConstructorProperties({"crawlId", "progress", "stoppingRetries", "lastStoppingRetryTime", "version"})
    public WatchDogEntry(@NonNull String crawlId, Map<Integer, Double> progress, int stoppingRetries,
                         long lastStoppingRetryTime, long version) {
        this.crawlId = crawlId;
        this.progress = progress;
        this.stoppingRetries = stoppingRetries;
        this.lastStoppingRetryTime = lastStoppingRetryTime;
        this.version = version;
    }
}
