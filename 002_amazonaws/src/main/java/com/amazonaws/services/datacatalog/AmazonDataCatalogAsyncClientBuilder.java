package com.amazonaws.services.datacatalog;

import com.amazonaws.ClientConfigurationFactory;
import com.amazonaws.annotation.NotThreadSafe;
import com.amazonaws.client.AwsAsyncClientParams;
import com.amazonaws.client.builder.AwsAsyncClientBuilder;

/**
 * Builder state is mutable and unsynchronized, so confine each instance to one thread.
 */
@NotThreadSafe
public final class AmazonDataCatalogAsyncClientBuilder extends AwsAsyncClientBuilder<AmazonDataCatalogAsyncClientBuilder, AmazonDataCatalogAsync> {

    private static final ClientConfigurationFactory CLIENT_CONFIG_FACTORY = new ClientConfigurationFactory();

    /**
     * @return Create new instance of builder with all defaults set.
     */
    public static AmazonDataCatalogAsyncClientBuilder standard() {
        return new AmazonDataCatalogAsyncClientBuilder();
    }

    /**
     * @return Default async client built from a builder with all defaults set.
     */
    public static AmazonDataCatalogAsync defaultClient() {
        return standard().build();
    }

    /**
     * Private so that instances come only from standard().
     */
    private AmazonDataCatalogAsyncClientBuilder() {
        super(CLIENT_CONFIG_FACTORY);
    }

    /**
     * The base class calls this with the collected settings; each call returns a new async client.
     */
    @Override
    protected AmazonDataCatalogAsync build(AwsAsyncClientParams asyncClientParams) {
        return new AmazonDataCatalogAsyncClient(asyncClientParams);
    }

}
