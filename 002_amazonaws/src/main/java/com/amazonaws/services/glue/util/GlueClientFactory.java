/*
 * Builds AWS Glue clients that act under a customer's IAM role. Role session credentials come from
 * AWSCredentialsProviderFactory, proxy settings come from config, and the endpoint is
 * glue-frontend.endpoint. The signing region is us-east-1 in the integ-tests domain and aws.region
 * everywhere else.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.glue.AWSGlue;
import com.amazonaws.services.glue.AWSGlueClient;
import com.amazonaws.services.glue.AWSGlueClientBuilder;
import com.amazonaws.services.glue.mds.CrawlerEntry;
import com.typesafe.config.Config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GlueClientFactory {
    private static final Logger log = LogManager.getLogger(GlueClientFactory.class);

    /**
     * The customer id is passed as the STS external id for the assumed role.
     */
    public static AWSGlue createRoleGlueClient(Config config, String customerId, String role) {
        AWSCredentialsProvider creds = AWSCredentialsProviderFactory.getRoleCredentials(config, role, customerId,
                ProxyInfo.fromConfig(config));
        return createGlueClient(creds, ProxyInfo.fromConfig(config), config);
    }

    /**
     * Takes the role and customer id from the crawler entry; the customer id again serves as the
     * external id.
     */
    public static AWSGlue createRoleGlueClient(Config config, CrawlerEntry crawlerEntry) {
        AWSCredentialsProvider creds = AWSCredentialsProviderFactory.getRoleCredentials(config, crawlerEntry.getRole(), crawlerEntry.getCustomerId(),
                ProxyInfo.fromConfig(config));
        return createGlueClient(creds, ProxyInfo.fromConfig(config), config);
    }

    private static AWSGlue createGlueClient(AWSCredentialsProvider credentials, ProxyInfo proxy, Config config) {
        ClientConfiguration clientConfiguration = new ClientConfiguration()
                .withProxyHost(proxy.getHost())
                .withProxyPort(proxy.getPort());

        AWSGlueClientBuilder glue = AWSGlueClient.builder();
        glue.setCredentials(credentials);
        glue.setClientConfiguration(clientConfiguration);
        // The hasPath check avoids ConfigException.Missing when aws.domain is unset, which falls
        // through to the aws.region branch.
        if (config.hasPath("aws.domain") && config.getString("aws.domain").equals("integ-tests")) {
            glue.setEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(config.getString("glue-frontend.endpoint"), "us-east-1"));
        } else {
            // Both branches require glue-frontend.endpoint; getString throws if it is absent.
            glue.setEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(config.getString("glue-frontend.endpoint"), config.getString("aws.region")));
        }
        return glue.build();
    }
}
