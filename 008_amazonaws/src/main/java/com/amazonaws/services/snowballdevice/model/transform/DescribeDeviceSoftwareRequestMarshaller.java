/*
 * Handles a request to describe device software by checking only that the request is not null. No
 * field is passed to the ProtocolMarshaller, so nothing from the request is written, and the
 * single shared instance is built at class load.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareRequest;

@SdkInternalApi
public class DescribeDeviceSoftwareRequestMarshaller {

    private static final DescribeDeviceSoftwareRequestMarshaller instance = new DescribeDeviceSoftwareRequestMarshaller();

    public static DescribeDeviceSoftwareRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DescribeDeviceSoftwareRequest describeDeviceSoftwareRequest, ProtocolMarshaller protocolMarshaller) {

        if (describeDeviceSoftwareRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }

}
