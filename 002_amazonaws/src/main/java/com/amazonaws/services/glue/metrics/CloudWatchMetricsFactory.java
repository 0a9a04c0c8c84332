/*
 * Creates CloudWatch clients for a region, with credentials built from the config and traffic sent
 * through a proxy; the two-argument form reads the proxy settings from the same config and
 * delegates to the three-argument form.
 */
package com.amazonaws.services.glue.metrics;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cloudwatch.AmazonCloudWatch;
import com.amazonaws.services.cloudwatch.AmazonCloudWatchClient;
import com.amazonaws.services.glue.util.AWSCredentialsProviderFactory;
import com.amazonaws.services.glue.util.ProxyInfo;
import com.typesafe.config.Config;

/**
 * Factory class to create the Cloudwatch metric client.
 */

public class CloudWatchMetricsFactory {
    public static  AmazonCloudWatch getCloudWatchMetricsClient(Regions region, Config config, ProxyInfo proxy) {
        ClientConfiguration clientConfiguration = new ClientConfiguration().withProxyHost(proxy.getHost()).withProxyPort(proxy.getPort());
        return AmazonCloudWatchClient.builder()
                .withCredentials(AWSCredentialsProviderFactory.getInstance(config))
                .withRegion(region)
                .withClientConfiguration(clientConfiguration)
                .build();
    }
    /**
     * Use this overload when no ProxyInfo is at hand: config then supplies both the credentials
     * and the proxy settings.
     */
    public static  AmazonCloudWatch getCloudWatchMetricsClient(Regions region, Config config) {
        ProxyInfo proxy = ProxyInfo.fromConfig(config);
        return getCloudWatchMetricsClient(region,config, proxy);

    }


}
