/*
 * Fills in the body of a DescribePhysicalNetworkInterfaces request. The protocol marshaller passes
 * its started ProtocolMarshaller to marshall, which rejects a null request and otherwise writes no
 * members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribePhysicalNetworkInterfacesRequest;

/**
 * Writes the members of a request of DescribePhysicalNetworkInterfaces to the JSON body.
 */
@SdkInternalApi
public class DescribePhysicalNetworkInterfacesRequestMarshaller {

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final DescribePhysicalNetworkInterfacesRequestMarshaller instance = new DescribePhysicalNetworkInterfacesRequestMarshaller();

    public static DescribePhysicalNetworkInterfacesRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DescribePhysicalNetworkInterfacesRequest describePhysicalNetworkInterfacesRequest, ProtocolMarshaller protocolMarshaller) {
        if (describePhysicalNetworkInterfacesRequest == null) {
            // Thrown for a null request before anything reaches the protocol marshaller.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
