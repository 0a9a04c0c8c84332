/*
 * Builds a metering record collector that sends its records through an SQS client for the given
 * region, with credentials taken from the config and the proxy host and port applied to the client
 * configuration.
 */
package com.amazonaws.services.glue.metering;

import com.amazon.glue.context.PubSub;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.glue.metering.client.MeteringRecordCollector;
import com.amazonaws.glue.metering.client.impl.MeteringRecordCollectorFactoryImpl;
import com.amazonaws.services.glue.util.AWSCredentialsProviderFactory;
import com.amazonaws.services.glue.util.ProxyInfo;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.typesafe.config.Config;

public class AwsGlueMeteringFactory {

    public static MeteringRecordCollector getMeteringClient(String domain,
                                                            String region,
                                                            Config conf,
                                                            ProxyInfo proxy ) {
        // proxy must be non-null, since its host and port are read straight away to set up the
        // client configuration.
        ClientConfiguration clientConfig = new ClientConfiguration().withProxyHost(proxy.getHost()).withProxyPort(proxy.getPort());
        AmazonSQS sqsClient = AmazonSQSClient.builder()
            .withCredentials(AWSCredentialsProviderFactory.getInstance(conf))
            .withClientConfiguration(clientConfig)
            .withRegion(region)
            .build();

        // The builder returns the AmazonSQS interface, so the client is cast to the concrete
        // AmazonSQSClient type that the collector factory is given; the PubSub is built from the
        // domain and the same region the SQS client uses.
        return new MeteringRecordCollectorFactoryImpl(new PubSub(domain, region), (AmazonSQSClient) sqsClient).build();
    }
}
