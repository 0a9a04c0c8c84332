/*
 * Holds a list of metrics entries and a continuation token. Both are final and stored by reference
 * as given, and equals, hashCode and toString are all based on those two fields.
 */
package com.amazonaws.services.glue.mds;

import java.beans.ConstructorProperties;
import java.util.List;

/**
 * Contains the response to the List Metrics API call
 */
public final class ListMetricsResponse {
    private final List<MetricsEntry> metrics;
    private final String continuationToken;

    @ConstructorProperties({"metrics", "continuationToken"})
    public ListMetricsResponse(final List<MetricsEntry> metrics, final String continuationToken) {
        this.metrics = metrics;
        this.continuationToken = continuationToken;
    }

    public List<MetricsEntry> getMetrics() {
        return this.metrics;
    }

    public String getContinuationToken() {
        return this.continuationToken;
    }

    /**
     * Both fields compare null-safely, so two responses with null metrics and null tokens are
     * equal. The lists compare element by element in order.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ListMetricsResponse)) {
            return false;
        }
        final ListMetricsResponse other = (ListMetricsResponse) o;
        final Object this$metrics = this.getMetrics();
        final Object other$metrics = other.getMetrics();
        if (this$metrics == null ? other$metrics != null : !this$metrics.equals(other$metrics)) {
            return false;
        }
        final Object this$continuationToken = this.getContinuationToken();
        final Object other$continuationToken = other.getContinuationToken();
        if (this$continuationToken == null ? other$continuationToken != null : !this$continuationToken.equals(other$continuationToken)) {
            return false;
        }
        return true;
    }

    /**
     * Starts at 1 and folds in each field as result*59 + hash, using 43 for null. With both fields
     * null, that is (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $metrics = this.getMetrics();
        result = result * PRIME + ($metrics == null ? 43 : $metrics.hashCode());
        final Object $continuationToken = this.getContinuationToken();
        result = result * PRIME + ($continuationToken == null ? 43 : $continuationToken.hashCode());
        return result;
    }

    public String toString() {
        return "ListMetricsResponse(metrics=" + this.getMetrics() + ", continuationToken=" + this.getContinuationToken() + ")";
    }
}
