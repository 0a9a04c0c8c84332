package com.amazonaws.services.magnusdataplane;

import com.amazonaws.ClientConfigurationFactory;
import com.amazonaws.annotation.NotThreadSafe;
import com.amazonaws.client.AwsAsyncClientParams;
import com.amazonaws.client.builder.AwsAsyncClientBuilder;

/**
 * This builder is not thread-safe, so configure each instance on one thread. standard() returns a
 * new builder on every call, so concurrent callers can each take their own.
 */
@NotThreadSafe
public final class AWSMagnusDataPlaneAsyncClientBuilder extends AwsAsyncClientBuilder<AWSMagnusDataPlaneAsyncClientBuilder, AWSMagnusDataPlaneAsync> {

    /**
     * This factory is static and shared by all builder instances. It is handed to the base class
     * as the source of default client configuration.
     */
    private static final ClientConfigurationFactory CLIENT_CONFIG_FACTORY = new ClientConfigurationFactory();

    /**
     * @return New builder instance.
     */
    public static AWSMagnusDataPlaneAsyncClientBuilder standard() {
        return new AWSMagnusDataPlaneAsyncClientBuilder();
    }

    /**
     * @return Default async client built from a standard builder.
     */
    public static AWSMagnusDataPlaneAsync defaultClient() {
        // Every call builds a new client, because standard() creates a fresh builder each time.
        // Keep and reuse the result, and call shutdown() when done.
        return standard().build();
    }

    /**
     * The constructor is private, so builders come only from standard().
     */
    private AWSMagnusDataPlaneAsyncClientBuilder() {
        super(CLIENT_CONFIG_FACTORY);
    }

    /**
     * Construct an asynchronous implementation of AWSMagnusDataPlaneAsync using the current builder configuration.
     *
     * @param params
     *        Current builder configuration represented as a parameter object.
     * @return Fully configured implementation of AWSMagnusDataPlaneAsync.
     */
    @Override
    protected AWSMagnusDataPlaneAsync build(AwsAsyncClientParams params) {
        // The base class's build() calls this with the collected settings, and every call returns
        // a separate async client.
        return new AWSMagnusDataPlaneAsyncClient(params);
    }

}
