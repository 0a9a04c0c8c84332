package com.amazonaws.services.glue.metrics;

import com.amazon.coral.metrics.helper.MetricsHelper;
import com.amazon.glue.metrics.GlueMetricsHelper;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cloudwatch.AmazonCloudWatch;

public class CrawlerMetricsFactory {


    /**
     * Factory Method to provide CrawlerMetrics Service
     *
     * @param region AWS Region for the Account
     * @return CrawlerMetrics Client
     */
    public static CrawlerMetricsService getCrawlerMetricsClient(Regions region, AmazonCloudWatch cloudWatchClient ) {
       // region.getName() gives the region code used as marketplace. "crawlers" matches the
       // program name set in metricsFactory, and publishing goes through the given CloudWatch
       // client.
       GlueMetricsHelper metricsHelper = new GlueMetricsHelper("crawlers",metricsFactory(region.getName()),cloudWatchClient ,true);
       return new CrawlerMetricsClient(metricsHelper);
    }

    /**
     * Returns a new helper on each call; nothing is cached.
     */
    public static MetricsHelper getMetricHelper(String region) {
        return metricsFactory(region);
    }

    /**
     * Factory Method to provide CrawlerMetrics Service with Custom Metric helper given
     *
     * @param metricsHelper Metric helper that emits the data points to CloudWatch
     * @return CrawlerMetrics Client
     */

    public static CrawlerMetricsService getCrawlerMetricsClient(GlueMetricsHelper metricsHelper) {
        // Lets callers supply a prepared helper, for example one built with a different client.
        return new CrawlerMetricsClient(metricsHelper);
    }


    /**
     * Constructs MetricsHelper for the given region
     *
     * @param region AWS region
     * @return MetricsHelper
     */
    private static MetricsHelper metricsFactory(String region) {
        // Program is always "crawlers"; only the marketplace varies, set to the region string as
        // given.
        MetricsHelper metricsHelper = new MetricsHelper();
        metricsHelper.setMarketplace(region);
        metricsHelper.setProgram("crawlers");
        return metricsHelper;
    }



}
