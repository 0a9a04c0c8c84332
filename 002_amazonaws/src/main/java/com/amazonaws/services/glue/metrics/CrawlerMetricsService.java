/*
 * Contract for reporting a crawl's success, or its failure with error, customer and crawl ids.
 */
package com.amazonaws.services.glue.metrics;

public interface CrawlerMetricsService {

    void emitSuccessMetrics();

    void emitErrorMetrics(String errorMessage, String customerID, String crawlID);

}
