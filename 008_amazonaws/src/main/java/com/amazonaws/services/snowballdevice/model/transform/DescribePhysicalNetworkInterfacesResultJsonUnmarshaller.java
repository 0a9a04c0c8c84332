/*
 * Turns the JSON reply of DescribePhysicalNetworkInterfaces into a result object. unmarshall
 * returns a fresh result without reading the context, and getInstance lazily creates one
 * unmarshaller and then keeps returning it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribePhysicalNetworkInterfacesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribePhysicalNetworkInterfacesResult from the JSON reply.
 */
public class DescribePhysicalNetworkInterfacesResultJsonUnmarshaller implements Unmarshaller<DescribePhysicalNetworkInterfacesResult, JsonUnmarshallerContext> {

    /**
     * No tokens are consumed, so the caller's parser position stays put.
     */
    public DescribePhysicalNetworkInterfacesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribePhysicalNetworkInterfacesResult describePhysicalNetworkInterfacesResult = new DescribePhysicalNetworkInterfacesResult();
        return describePhysicalNetworkInterfacesResult;
    }

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static DescribePhysicalNetworkInterfacesResultJsonUnmarshaller instance;

    public static DescribePhysicalNetworkInterfacesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribePhysicalNetworkInterfacesResultJsonUnmarshaller();
        return instance;
    }
}
