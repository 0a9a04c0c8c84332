package com.amazon.glue.metrics;

import com.amazon.coral.metrics.helper.MetricsHelper;
import com.amazonaws.services.cloudwatch.AmazonCloudWatch;
import com.amazonaws.services.cloudwatch.model.Dimension;
import com.amazonaws.services.cloudwatch.model.MetricDatum;
import com.amazonaws.services.cloudwatch.model.PutMetricDataRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the internal Glue metrics helper (com.amazon.glue.metrics), written from
 * CrawlerMetricsFactory/CrawlerMetricsClient in 002_amazonaws: puts each metric with the given
 * dimensions to CloudWatch under the namespace named by the first argument ("crawlers"), through the
 * given client, when publishing is on.
 */
public class GlueMetricsHelper {
    private final String namespace;
    private final MetricsHelper metricsHelper;
    private final AmazonCloudWatch cloudWatch;
    private final boolean publishToCloudWatch;

    public GlueMetricsHelper(String namespace, MetricsHelper metricsHelper, AmazonCloudWatch cloudWatch,
                             boolean publishToCloudWatch) {
        this.namespace = namespace;
        this.metricsHelper = metricsHelper;
        this.cloudWatch = cloudWatch;
        this.publishToCloudWatch = publishToCloudWatch;
    }

    public void putMetrics(List<Dimension> dimensions, List<Metric> metrics) {
        if (!publishToCloudWatch) {
            return;
        }
        List<MetricDatum> data = new ArrayList<>();
        Date now = new Date();
        for (Metric m : metrics) {
            data.add(new MetricDatum().withMetricName(m.getMetricName()).withValue(m.getValue())
                    .withUnit(m.getUnit()).withDimensions(dimensions).withTimestamp(now));
        }
        cloudWatch.putMetricData(new PutMetricDataRequest().withNamespace(namespace).withMetricData(data));
    }
}
