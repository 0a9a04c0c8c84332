/*
 * Reports crawler outcomes as CloudWatch count metrics through the GlueMetricsHelper. A success
 * emits CrawlerInternalError with value 0 under the error dimension only. An error emits a count
 * of 1 twice: once keyed only by the error dimension, and once also tagged with the customer and
 * crawl ids when they are present. Errors whose message equals the internal-exception text go to
 * CrawlerInternalError and all others to CrawlerNamedError, whose undimensioned datum carries a
 * fixed user-error label instead of the message.
 */
package com.amazonaws.services.glue.metrics;

import com.amazon.glue.metrics.GlueMetricsHelper;
import com.amazon.glue.metrics.Metric;
import com.amazonaws.services.cloudwatch.model.Dimension;
import com.amazonaws.services.cloudwatch.model.StandardUnit;
import com.amazonaws.services.glue.util.CrawlerConstants;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CrawlerMetricsClient implements CrawlerMetricsService {

    private static final String INTERNAL_SERVICE_EXCEPTION = "Internal Service Exception";
    private static final String CRAWLER_ERROR_METRIC = "CrawlerError";
    private static final String CUSTOMER_ID = "CustomerId";
    private static final String CRAWlER_Id = "CrawlId";

    static Logger logger = LogManager.getLogger();
    GlueMetricsHelper metricsHelper;

    public CrawlerMetricsClient(GlueMetricsHelper metricsHelper) {
        this.metricsHelper = metricsHelper;
    }

    @Override
    public void emitErrorMetrics(String errorMessage, String customerID, String crawlID) {
        // Wraps each nullable argument in Optional so the private overload handles absent values
        // by presence checks rather than null checks.
        emitErrorMetrics(Optional.ofNullable(errorMessage), Optional.ofNullable(customerID), Optional.ofNullable(crawlID));
    }

    @Override
    public void emitSuccessMetrics() {
        // Value 0.0 records a data point for the internal-error metric with no failure counted; it
        // goes out under the error dimension alone, with no customer or crawl id.
        Metric metric = new Metric("CrawlerInternalError", 0.0, StandardUnit.Count);
        List<Metric> metrics = Lists.newArrayList(metric);
        emitErrorMetricsWithoutDimensions(metrics, Optional.of(INTERNAL_SERVICE_EXCEPTION));
        logger.info("{} Metric Emitted for Success Crawl", metric.getMetricName());
    }


    private void emitErrorMetrics(Optional<String> errorMessage, Optional<String> customerID, Optional<String> crawlID) {
        Metric metric;
        if (!errorMessage.isPresent()) {
            logger.error("Error message not present trying to emitting crawler error metric for crawl {}, setting error message to default error message", crawlID);
            // A missing message is counted as an internal error, so a null errorMessage always
            // ends in the CrawlerInternalError branch below.
            errorMessage = Optional.of(INTERNAL_SERVICE_EXCEPTION);
        }
        if (errorMessage.get().equals(INTERNAL_SERVICE_EXCEPTION)) {
            metric = new Metric("CrawlerInternalError", 1.0, StandardUnit.Count);
            List<Metric> metrics = Lists.newArrayList(metric);
            emitErrorMetricsWithoutDimensions(metrics, errorMessage);
            emitErrorMetricsWithDimensions(metrics, errorMessage, customerID, crawlID);
        } else {
            metric = new Metric("CrawlerNamedError", 1.0, StandardUnit.Count);
            List<Metric> metrics = Lists.newArrayList(metric);
            // The aggregate datum uses a fixed label, so differing user messages share one
            // dimension value there; the dimensioned call below still carries the real message.
            emitErrorMetricsWithoutDimensions(metrics, Optional.of("Crawler User Error"));
            emitErrorMetricsWithDimensions(metrics, errorMessage, customerID, crawlID);

        }
        logger.info("{} Metric Emitted for customer {} and Crawl {}", metric.getMetricName(), customerID, crawlID);
    }

    private void emitErrorMetricsWithDimensions(List<Metric> metricList, Optional<String> error, Optional<String> customerID, Optional<String> crawlID) {
        List<Dimension> dimensions = new ArrayList<>();
        // The error value is cut to CLOUD_WATCH_STRING_LIMIT characters; for a limit of 10, a
        // 25-character message keeps characters 0 to 9. With no error present, the dimension gets
        // a name but no value.
        dimensions.add(error.isPresent() ? new Dimension().withName(CRAWLER_ERROR_METRIC).
                withValue(error.get().length() <= CrawlerConstants.CLOUD_WATCH_STRING_LIMIT ? error.get() : error.get().substring(0, CrawlerConstants.CLOUD_WATCH_STRING_LIMIT)) :
                new Dimension().withName(CRAWLER_ERROR_METRIC));
        if (customerID.isPresent()) {
            dimensions.add(new Dimension().withName(CUSTOMER_ID).
                    withValue(customerID.get()));
        }
        if (crawlID.isPresent()) {
            dimensions.add(new Dimension().withName(CRAWlER_Id).
                    withValue(crawlID.get()));
        }
        // All metrics in the list share this one dimension set; the callers in this class always
        // pass a single metric.
        metricsHelper.putMetrics(dimensions, metricList);

    }
    private void emitErrorMetricsWithoutDimensions(List<Metric> metricList, Optional<String> error) {
        // Empty ids skip both id dimensions, leaving only the error dimension.
        emitErrorMetricsWithDimensions(metricList, error, Optional.empty(), Optional.empty());

    }
}
