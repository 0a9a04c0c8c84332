/*
 * Static factory for S3 clients. Service clients are built on one private path. That path reads
 * proxy settings from the config and sets a retry policy with a capped retry count and a
 * connection limit, both taken from CrawlerConstants. It then wraps the client in a
 * CrawlerS3Wrapper with credentials from AWSCredentialsProviderFactory. The encrypting variant
 * differs only by passing an encryption context built from a customer id and a crawler id. Role
 * clients are plain AmazonS3Client instances that take their connection limit from the
 * clientS3.maxConnections key and set no custom retry policy.
 */
package com.amazonaws.services.glue.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.retry.PredefinedRetryPolicies;
import com.amazonaws.services.glue.kms.EncryptionUtils;
import com.amazonaws.services.glue.util.AWSCredentialsProviderFactory;
import com.amazonaws.services.glue.util.CrawlerConstants;
import com.amazonaws.services.glue.util.ProxyInfo;
import com.amazonaws.services.s3.AmazonS3Client;
import com.typesafe.config.Config;

import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class S3Factory {

    private static final Logger log = LogManager.getLogger(S3Factory.class);

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private S3Factory(){
    }

    public static CrawlerS3Wrapper createServiceS3Client(Config config) {
        // A null encryption context is the only difference from the encrypting variant.
        return createServiceS3Client(config, null);
    }

    public static CrawlerS3Wrapper createServiceS3EncryptionClient(Config config, String customerId, UUID crawlerId) {
        return createServiceS3Client(config, EncryptionUtils.generateCrawlerEncryptionContext(customerId, crawlerId));
    }

    private static CrawlerS3Wrapper createServiceS3Client(Config config, Map<String, String> encryptionContext) {
        ProxyInfo proxyInfo = ProxyInfo.fromConfig(config);

        ClientConfiguration clientConfiguration = new ClientConfiguration()
            .withRetryPolicy(PredefinedRetryPolicies.getDefaultRetryPolicyWithCustomMaxRetries(CrawlerConstants.SERVICE_S3_MAX_RETRIES))
            .withMaxConnections(CrawlerConstants.SERVICE_S3_CLIENT_MAX_CONNECTIONS)
            .withProxyHost(proxyInfo.getHost())
            .withProxyPort(proxyInfo.getPort());

        return new CrawlerS3Wrapper(AWSCredentialsProviderFactory.getInstance(config), clientConfiguration, config, encryptionContext);
    }

    /**
     * Typesafe Config's getInt throws if clientS3.maxConnections is missing or not a number. The
     * caller supplies the proxy details, unlike the service path, which reads them itself.
     */
    public static AmazonS3Client createRoleS3Client(AWSCredentialsProvider awsCredentialsProvider, Config config, ProxyInfo proxyInfo) {
        ClientConfiguration clientConfiguration = new ClientConfiguration()
                .withMaxConnections(config.getInt("clientS3.maxConnections"))
                .withProxyHost(proxyInfo.getHost())
                .withProxyPort(proxyInfo.getPort());
        return new AmazonS3Client(awsCredentialsProvider, clientConfiguration);
    }

    public static AmazonS3Client createRoleS3Client(String roleArn, String externalId, Config config) {
        // Gets credentials for roleArn with externalId from AWSCredentialsProviderFactory and
        // reads the proxy settings from the same config.
        return createRoleS3Client(AWSCredentialsProviderFactory.getRoleCredentials(config, roleArn, externalId), config, ProxyInfo.fromConfig(config));
    }
}
