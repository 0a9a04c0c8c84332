/*
 * Fills in the body of a DescribeDevice request. The protocol marshaller calls marshall, which
 * rejects null and writes no members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;

/**
 * Writes the members of a request of DescribeDevice to the JSON body.
 */
@SdkInternalApi
public class DescribeDeviceRequestMarshaller {

    /**
     * Built when the class loads, so every getInstance call returns the same object.
     */
    private static final DescribeDeviceRequestMarshaller instance = new DescribeDeviceRequestMarshaller();

    public static DescribeDeviceRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DescribeDeviceRequest describeDeviceRequest, ProtocolMarshaller protocolMarshaller) {
        if (describeDeviceRequest == null) {
            // Raised before anything is written to the protocol marshaller.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
