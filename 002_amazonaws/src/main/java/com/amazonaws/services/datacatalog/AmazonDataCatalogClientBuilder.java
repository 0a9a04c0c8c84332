package com.amazonaws.services.datacatalog;

import com.amazonaws.ClientConfigurationFactory;
import com.amazonaws.annotation.NotThreadSafe;
import com.amazonaws.client.AwsSyncClientParams;
import com.amazonaws.client.builder.AwsSyncClientBuilder;

@NotThreadSafe
public final class AmazonDataCatalogClientBuilder extends AwsSyncClientBuilder<AmazonDataCatalogClientBuilder, AmazonDataCatalog> {

    /**
     * One static factory supplies the default client configuration for every builder.
     */
    private static final ClientConfigurationFactory CLIENT_CONFIG_FACTORY = new ClientConfigurationFactory();

    /**
     * @return Create new instance of builder with all defaults set.
     */
    public static AmazonDataCatalogClientBuilder standard() {
        return new AmazonDataCatalogClientBuilder();
    }

    /**
     * @return Default client built from a builder with all defaults set.
     */
    public static AmazonDataCatalog defaultClient() {
        return standard().build();
    }

    /**
     * Private so that instances come only from standard().
     */
    private AmazonDataCatalogClientBuilder() {
        super(CLIENT_CONFIG_FACTORY);
    }

    /**
     * Called from the inherited build() with the collected settings; every call creates a new
     * client.
     */
    @Override
    protected AmazonDataCatalog build(AwsSyncClientParams clientParams) {
        return new AmazonDataCatalogClient(clientParams);
    }

}
