package com.amazonaws.services.magnusdataplane;

import com.amazonaws.ClientConfigurationFactory;
import com.amazonaws.annotation.NotThreadSafe;
import com.amazonaws.client.AwsSyncClientParams;
import com.amazonaws.client.builder.AwsSyncClientBuilder;

/**
 * This builder is not thread-safe, so configure each instance on one thread. standard() hands out
 * a new builder per call, so concurrent callers should not share one.
 */
@NotThreadSafe
public final class AWSMagnusDataPlaneClientBuilder extends AwsSyncClientBuilder<AWSMagnusDataPlaneClientBuilder, AWSMagnusDataPlane> {

    /**
     * This factory is static and shared across builder instances. The base class draws default
     * client configuration from it.
     */
    private static final ClientConfigurationFactory CLIENT_CONFIG_FACTORY = new ClientConfigurationFactory();

    /**
     * @return New builder instance.
     */
    public static AWSMagnusDataPlaneClientBuilder standard() {
        return new AWSMagnusDataPlaneClientBuilder();
    }

    /**
     * @return Default client built from a standard builder.
     */
    public static AWSMagnusDataPlane defaultClient() {
        // Every call creates a new client through a fresh builder. Reuse the returned client and
        // call shutdown() when it is no longer needed.
        return standard().build();
    }

    /**
     * The constructor is private, so instances come only from standard().
     */
    private AWSMagnusDataPlaneClientBuilder() {
        super(CLIENT_CONFIG_FACTORY);
    }

    /**
     * Construct a synchronous implementation of AWSMagnusDataPlane using the current builder configuration.
     *
     * @param params
     *        Current builder configuration represented as a parameter object.
     * @return Fully configured implementation of AWSMagnusDataPlane.
     */
    @Override
    protected AWSMagnusDataPlane build(AwsSyncClientParams params) {
        // The base class's build() calls this with the collected settings, and each call returns a
        // separate client.
        return new AWSMagnusDataPlaneClient(params);
    }

}
