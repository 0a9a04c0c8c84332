/*
 * Fills in the body of a DescribeCluster request. marshall, called by the protocol marshaller,
 * rejects a null request and otherwise writes no members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeClusterRequest;

/**
 * Writes the members of a request of DescribeCluster to the JSON body.
 */
@SdkInternalApi
public class DescribeClusterRequestMarshaller {

    /**
     * Created once when the class loads and returned by every getInstance call.
     */
    private static final DescribeClusterRequestMarshaller instance = new DescribeClusterRequestMarshaller();

    public static DescribeClusterRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DescribeClusterRequest describeClusterRequest, ProtocolMarshaller protocolMarshaller) {
        if (describeClusterRequest == null) {
            // Reached only for a null request; nothing has been written at that point.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
