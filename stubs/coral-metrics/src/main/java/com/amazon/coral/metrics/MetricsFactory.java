package com.amazon.coral.metrics;

/**
 * Stand-in for the internal Coral metrics factory type (com.amazon.coral.metrics). The crawler only
 * passes it on (to the notification client factory); MetricsHelper is the one implementation.
 */
public interface MetricsFactory {
}
