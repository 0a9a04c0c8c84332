/*
 * Turns the JSON reply of DescribeAutoStartConfigurations into a result object. unmarshall builds
 * a fresh result and returns it without reading anything from the context, and getInstance hands
 * out one shared unmarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribeAutoStartConfigurationsResult from the JSON reply.
 */
public class DescribeAutoStartConfigurationsResultJsonUnmarshaller implements Unmarshaller<DescribeAutoStartConfigurationsResult, JsonUnmarshallerContext> {

    /**
     * No token is consumed here, so the context is left at the position the caller gave it.
     */
    public DescribeAutoStartConfigurationsResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeAutoStartConfigurationsResult describeAutoStartConfigurationsResult = new DescribeAutoStartConfigurationsResult();
        return describeAutoStartConfigurationsResult;
    }

    /**
     * Stays null until the first getInstance call creates the unmarshaller, which later calls then
     * reuse.
     */
    private static DescribeAutoStartConfigurationsResultJsonUnmarshaller instance;

    public static DescribeAutoStartConfigurationsResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeAutoStartConfigurationsResultJsonUnmarshaller();
        return instance;
    }
}
