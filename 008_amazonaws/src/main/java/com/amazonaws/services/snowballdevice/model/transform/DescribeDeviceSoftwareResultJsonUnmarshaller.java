/*
 * Turns the JSON reply of DescribeDeviceSoftware into a result object. unmarshall returns a new
 * result without reading from the context, and getInstance lazily supplies one shared
 * unmarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribeDeviceSoftwareResult from the JSON reply.
 */
public class DescribeDeviceSoftwareResultJsonUnmarshaller implements Unmarshaller<DescribeDeviceSoftwareResult, JsonUnmarshallerContext> {

    /**
     * Leaves the context untouched, so the caller's position does not move.
     */
    public DescribeDeviceSoftwareResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeDeviceSoftwareResult describeDeviceSoftwareResult = new DescribeDeviceSoftwareResult();
        return describeDeviceSoftwareResult;
    }

    /**
     * Filled in on the first getInstance call and reused afterwards.
     */
    private static DescribeDeviceSoftwareResultJsonUnmarshaller instance;

    public static DescribeDeviceSoftwareResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeDeviceSoftwareResultJsonUnmarshaller();
        return instance;
    }
}
