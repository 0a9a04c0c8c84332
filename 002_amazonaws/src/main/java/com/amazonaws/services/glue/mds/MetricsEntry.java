/*
 * Immutable metrics record keyed by customer ID and crawler name, holding the latest crawl ID, a
 * PolyMap of values and a version number; Lombok generates the builder, getters and with-copies.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.util.PolyMap;

import java.beans.ConstructorProperties;
import java.util.Optional;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor = @__(@ConstructorProperties({"customerId", "crawlerName", "latestCrawlId", "polyMap", "version"})))
@Value
@Builder
@Wither
public class MetricsEntry {

    @NonNull
    private String customerId;
    @NonNull
    private String crawlerName;
    // A missing crawl is an empty Optional, because the generated constructor rejects null here.
    @NonNull
    private Optional<UUID> latestCrawlId;
    @NonNull
    private PolyMap polyMap;
    private long version;
}
