/*
 * Fills in the body of a DescribeAutoUpdateStrategies request. The protocol marshaller passes its
 * already started ProtocolMarshaller to marshall, which only rejects a null request and writes no
 * members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesRequest;

/**
 * Writes the members of a request of DescribeAutoUpdateStrategies to the JSON body.
 */
@SdkInternalApi
public class DescribeAutoUpdateStrategiesRequestMarshaller {

    /**
     * Built eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final DescribeAutoUpdateStrategiesRequestMarshaller instance = new DescribeAutoUpdateStrategiesRequestMarshaller();

    public static DescribeAutoUpdateStrategiesRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DescribeAutoUpdateStrategiesRequest describeAutoUpdateStrategiesRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request fails here with SdkClientException before anything is written.
        if (describeAutoUpdateStrategiesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
