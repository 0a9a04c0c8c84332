/*
 * Builds CustomerLogService instances backed by a CloudWatch Logs client. Both static methods read
 * the proxy host and port from the config, set SDK error retries from customerLogs.retryCount and
 * resolve the region by name. Each then hands the AWSLogs client to a new CustomerLogClient. They
 * differ only in where the group, stream and log prefix come from.
 */
package com.amazonaws.services.glue.logs;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.glue.customerLogs.CustomerLogService;
import com.amazonaws.services.glue.customerLogs.CustomerLogTools;
import com.amazonaws.services.glue.mds.CrawlerEntry;
import com.amazonaws.services.glue.util.ProxyInfo;
import com.amazonaws.services.logs.AWSLogs;
import com.amazonaws.services.logs.AWSLogsClient;
import com.google.common.annotations.VisibleForTesting;
import com.typesafe.config.Config;

import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates a CustomerLogClient whose log group is derived from the crawler's role and security configuration.
 */
public class CustomerLogClientFactory {
    private static final Logger log = LogManager.getLogger(CustomerLogClientFactory.class);

    public static CustomerLogService getCustomerLogClient(AWSCredentialsProvider clientCredentials, Config config, CrawlerEntry crawler, String regionName) {
        // The role name and the security configuration are joined by a hyphen and sanitized
        // together; the fixed prefix is not passed through sanitizeLogGroupName.
        final String logGroup =
                "/aws-glue/crawlers-" +
                CustomerLogTools.sanitizeLogGroupName(CustomerLogTools.getRoleName(crawler.getRole()) + "-" + crawler.getCrawlerSecurityConfiguration());

        final String logStream = CustomerLogTools.getLogStreamName(crawler.getName());

        // The crawl id becomes the log prefix that CustomerLogClient places into every customer
        // message.
        final String crawlId = crawler.getCrawlId().toString();
        // Regions.fromName throws IllegalArgumentException for a name it does not recognize.
        final Regions region = Regions.fromName(regionName);
        log.info("Creating log client in region: {} from regionName {} with name {}", region, regionName, logGroup);
        ProxyInfo proxyInfo = ProxyInfo.fromConfig(config);
        // The SDK retries retryable errors up to retryCount times per request, and
        // CustomerLogClient loops up to retryCount attempts on top of that. With retryCount 3, one
        // batch can reach 3 × 4 = 12 HTTP requests.
        ClientConfiguration clientConfiguration = new ClientConfiguration()
                .withProxyHost(proxyInfo.getHost())
                .withProxyPort(proxyInfo.getPort())
                .withMaxErrorRetry(config.getInt("customerLogs.retryCount"));
        final AWSLogs logsClient = AWSLogsClient.builder()
                .withCredentials(clientCredentials)
                .withClientConfiguration(clientConfiguration)
                .withRegion(region)
                .build();
        // Constructing the client makes no CloudWatch calls. The group and stream are created
        // later, either by setKMSKeyId or after a put fails with ResourceNotFoundException.
        return new CustomerLogClient(logsClient, logGroup, logStream, crawlId, config);
    }

    /**
     * This overload uses the log group name exactly as given, with no prefix and no sanitizing;
     * the stream name still goes through getLogStreamName.
     */
    @VisibleForTesting
    public static CustomerLogService getCustomerLogClient(AWSCredentialsProvider clientCredentials, Config config, String logGroup, String streamName, UUID crawlId, String regionName) {
        String logStream = CustomerLogTools.getLogStreamName(streamName);
        String logPrefix = crawlId.toString();
        final Regions region = Regions.fromName(regionName);
        log.info("Creating log client in region: {} from regionName {} with name {}", region, regionName, logGroup);
        ProxyInfo proxyInfo = ProxyInfo.fromConfig(config);
        ClientConfiguration clientConfiguration = new ClientConfiguration()
                .withProxyHost(proxyInfo.getHost())
                .withProxyPort(proxyInfo.getPort())
                .withMaxErrorRetry(config.getInt("customerLogs.retryCount"));
        final AWSLogs logsClient = AWSLogsClient.builder()
                .withCredentials(clientCredentials)
                .withClientConfiguration(clientConfiguration)
                .withRegion(region)
                .build();
        return new CustomerLogClient(logsClient, logGroup, logStream, logPrefix, config);
    }

}
