/*
 * Returns a fresh DescribeVirtualNetworkInterfacesResult for each reply without reading any token
 * from the context, so every field of the result stays unset. getInstance creates an instance on
 * its first call and reuses it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribeVirtualNetworkInterfacesResult from the JSON reply.
 */
public class DescribeVirtualNetworkInterfacesResultJsonUnmarshaller implements Unmarshaller<DescribeVirtualNetworkInterfacesResult, JsonUnmarshallerContext> {

    public DescribeVirtualNetworkInterfacesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // The context is not advanced, so the token position after this call is the same as before
        // it.
        DescribeVirtualNetworkInterfacesResult describeVirtualNetworkInterfacesResult = new DescribeVirtualNetworkInterfacesResult();
        return describeVirtualNetworkInterfacesResult;
    }

    private static DescribeVirtualNetworkInterfacesResultJsonUnmarshaller instance;

    public static DescribeVirtualNetworkInterfacesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeVirtualNetworkInterfacesResultJsonUnmarshaller();
        return instance;
    }
}
