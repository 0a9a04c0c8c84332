/*
 * Adapts an AWSSnowballDevice client to the waiter framework's SdkFunction interface so a waiter
 * can poll cluster bootstrap state: each apply call issues exactly one describeClusterBootstrap
 * request with the caller's request object and returns its result unchanged.
 */
package com.amazonaws.services.snowballdevice.waiters;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapResult;
import com.amazonaws.waiters.SdkFunction;

@SdkInternalApi
public class DescribeClusterBootstrapFunction
        implements
        SdkFunction<DescribeClusterBootstrapRequest, DescribeClusterBootstrapResult> {

    private final AWSSnowballDevice client;

    public DescribeClusterBootstrapFunction(AWSSnowballDevice client) {
        this.client = client;
    }

    @Override
    public DescribeClusterBootstrapResult apply(
            DescribeClusterBootstrapRequest describeClusterBootstrapRequest) {
        // Exceptions thrown by the client are not caught, so they propagate to whoever invoked
        // apply.
        return client.describeClusterBootstrap(describeClusterBootstrapRequest);
    }

}
