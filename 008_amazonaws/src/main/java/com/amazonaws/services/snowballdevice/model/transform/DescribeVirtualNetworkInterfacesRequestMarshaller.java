/*
 * Member writer for DescribeVirtualNetworkInterfacesRequest. The protocol marshaller reaches it
 * through getInstance between its start and finish steps. It checks the request for null and
 * writes nothing to the protocol marshaller, so the body carries no members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesRequest;

/**
 * Writes the members of a request of DescribeVirtualNetworkInterfaces to the JSON body.
 */
@SdkInternalApi
public class DescribeVirtualNetworkInterfacesRequestMarshaller {

    /**
     * Created when the class loads, so getInstance needs no check.
     */
    private static final DescribeVirtualNetworkInterfacesRequestMarshaller instance = new DescribeVirtualNetworkInterfacesRequestMarshaller();

    public static DescribeVirtualNetworkInterfacesRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DescribeVirtualNetworkInterfacesRequest describeVirtualNetworkInterfacesRequest, ProtocolMarshaller protocolMarshaller) {
        if (describeVirtualNetworkInterfacesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
