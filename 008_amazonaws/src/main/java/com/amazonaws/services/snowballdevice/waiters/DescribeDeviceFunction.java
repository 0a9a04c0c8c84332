/*
 * Adapts an AWSSnowballDevice client to SdkFunction so a waiter can poll device state; each apply
 * call issues one describeDevice request with the given request object and returns the result as
 * is.
 */
package com.amazonaws.services.snowballdevice.waiters;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.waiters.SdkFunction;

@SdkInternalApi
public class DescribeDeviceFunction
        implements SdkFunction<DescribeDeviceRequest, DescribeDeviceResult> {

    private final AWSSnowballDevice client;

    public DescribeDeviceFunction(AWSSnowballDevice client) {
        this.client = client;
    }

    @Override
    public DescribeDeviceResult apply(DescribeDeviceRequest describeDeviceRequest) {
        // Client exceptions propagate uncaught to the caller of apply.
        return client.describeDevice(describeDeviceRequest);
    }

}
