/*
 * Three scopes a metric can be tied to: crawl, crawler or system.
 */
package com.amazonaws.services.glue.metrics;

public enum MetricGranularity {

  CRAWL, CRAWLER, SYSTEM

}
