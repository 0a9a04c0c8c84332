/*
 * Builds DynamoDB clients through a chain of overloads. The config-only form reads the region from
 * the aws.region key. The region form gets role credentials and proxy settings from the config and
 * then sets the region. The provider-and-proxy form fixes a pool of 50 connections and the proxy
 * host and port, and the last form constructs the client.
 */
package com.amazonaws.services.glue.dynamodb;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.glue.util.AWSCredentialsProviderFactory;
import com.amazonaws.services.glue.util.ProxyInfo;
import com.typesafe.config.Config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DynamoDBFactory {
    private static final Logger log = LogManager.getLogger(DynamoDBFactory.class);
    /**
     * Private, so the factory is used only through its static methods.
     */
    private DynamoDBFactory() {}

    public static AmazonDynamoDBClient createDynamoDBClient(AWSCredentialsProvider provider, ProxyInfo proxyInfo) {
        ClientConfiguration clientConfiguration = new ClientConfiguration()
            .withMaxConnections(50)
            .withProxyHost(proxyInfo.getHost())
            .withProxyPort(proxyInfo.getPort());
        return createDynamoDBClient(provider, clientConfiguration);
    }
    public static AmazonDynamoDBClient createDynamoDBClient(String roleArn, String externalId, Config config, String region) {
        return createDynamoDBClient(
                AWSCredentialsProviderFactory.getRoleCredentials(config, roleArn, externalId),
                ProxyInfo.fromConfig(config))
                .withRegion(Region.getRegion(Regions.fromName(region)));
    }

    public static AmazonDynamoDBClient createDynamoDBClient(String roleArn, String externalId, Config config) {
        // The config must contain a region name under aws.region.
        return createDynamoDBClient(roleArn, externalId, config, config.getString("aws.region"));
    }

    public static AmazonDynamoDBClient createDynamoDBClient(AWSCredentialsProvider provider, ClientConfiguration configuration) {
        return new AmazonDynamoDBClient(provider, configuration);
    }
}
