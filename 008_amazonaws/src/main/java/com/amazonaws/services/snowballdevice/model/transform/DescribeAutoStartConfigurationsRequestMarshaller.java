/*
 * Writes the body of a DescribeAutoStartConfigurations request, which has no members to write:
 * marshall checks only that the request is not null and leaves the protocol marshaller as it is.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsRequest;

/**
 * Writes the members of a request of DescribeAutoStartConfigurations to the JSON body.
 */
@SdkInternalApi
public class DescribeAutoStartConfigurationsRequestMarshaller {

    /**
     * Built at class load, so getInstance never returns null.
     */
    private static final DescribeAutoStartConfigurationsRequestMarshaller instance = new DescribeAutoStartConfigurationsRequestMarshaller();

    public static DescribeAutoStartConfigurationsRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Runs between the caller's startMarshalling and finishMarshalling; a payload member of this
     * request would have to be written here.
     */
    public void marshall(DescribeAutoStartConfigurationsRequest describeAutoStartConfigurationsRequest, ProtocolMarshaller protocolMarshaller) {
        if (describeAutoStartConfigurationsRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
