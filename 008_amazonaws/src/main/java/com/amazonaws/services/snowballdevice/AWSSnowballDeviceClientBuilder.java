package com.amazonaws.services.snowballdevice;

import com.amazonaws.ClientConfigurationFactory;
import com.amazonaws.annotation.NotThreadSafe;
import com.amazonaws.client.AwsSyncClientParams;
import com.amazonaws.client.builder.AwsSyncClientBuilder;

/**
 * Fluent builder for {@link AWSSnowballDevice}.
 */
@NotThreadSafe
public final class AWSSnowballDeviceClientBuilder extends AwsSyncClientBuilder<AWSSnowballDeviceClientBuilder, AWSSnowballDevice> {

    /**
     * One factory shared by all builders supplies the default client configuration.
     */
    private static final ClientConfigurationFactory CLIENT_CONFIG_FACTORY = new ClientConfigurationFactory();

    /**
     * @return Create new instance of builder with all defaults set.
     */
    public static AWSSnowballDeviceClientBuilder standard() {
        // Returns a fresh builder each time; one instance must not be shared across threads.
        return new AWSSnowballDeviceClientBuilder();
    }

    /**
     * @return Default client built from a builder with all defaults set.
     */
    public static AWSSnowballDevice defaultClient() {
        return standard().build();
    }

    /**
     * Private to force creation through standard().
     */
    private AWSSnowballDeviceClientBuilder() {
        super(CLIENT_CONFIG_FACTORY);
    }
    /**
     * Construct a synchronous implementation of AWSSnowballDevice using the current builder configuration.
     *
     * @param params
     *        Current builder configuration represented as a parameter object.
     * @return Fully configured implementation of AWSSnowballDevice.
     */
    @Override
    protected AWSSnowballDevice build(AwsSyncClientParams params) {
        // Invoked from the inherited build() with the settings collected on this builder.
        return new AWSSnowballDeviceClient(params);
    }

}
