package com.amazonaws.services.snowballdevice;

import com.amazonaws.ClientConfigurationFactory;
import com.amazonaws.annotation.NotThreadSafe;
import com.amazonaws.client.AwsAsyncClientParams;
import com.amazonaws.client.builder.AwsAsyncClientBuilder;

/**
 * Fluent builder for {@link AWSSnowballDeviceAsync}.
 */
@NotThreadSafe
public final class AWSSnowballDeviceAsyncClientBuilder extends AwsAsyncClientBuilder<AWSSnowballDeviceAsyncClientBuilder, AWSSnowballDeviceAsync> {

    private static final ClientConfigurationFactory CLIENT_CONFIG_FACTORY = new ClientConfigurationFactory();

    /**
     * @return Create new instance of builder with all defaults set.
     */
    public static AWSSnowballDeviceAsyncClientBuilder standard() {
        // Returns a new builder on every call because builders are not thread safe and must not be
        // shared.
        return new AWSSnowballDeviceAsyncClientBuilder();
    }

    /**
     * @return Default async client built from a builder with all defaults set.
     */
    public static AWSSnowballDeviceAsync defaultClient() {
        return standard().build();
    }

    /**
     * Private so that builders can only be obtained through standard().
     */
    private AWSSnowballDeviceAsyncClientBuilder() {
        super(CLIENT_CONFIG_FACTORY);
    }
    /**
     * Construct an asynchronous implementation of AWSSnowballDeviceAsync using the current builder configuration.
     *
     * @param params
     *        Current builder configuration represented as a parameter object.
     * @return Fully configured implementation of AWSSnowballDeviceAsync.
     */
    @Override
    protected AWSSnowballDeviceAsync build(AwsAsyncClientParams params) {
        // Invoked from the inherited build(); params hold the configuration gathered on this
        // builder.
        return new AWSSnowballDeviceAsyncClient(params);
    }

}
