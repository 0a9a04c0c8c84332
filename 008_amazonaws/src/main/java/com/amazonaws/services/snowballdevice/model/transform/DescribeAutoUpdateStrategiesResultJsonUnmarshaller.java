/*
 * Turns the JSON reply of DescribeAutoUpdateStrategies into a result object. unmarshall returns a
 * new, empty result without touching the context, and getInstance supplies one shared
 * unmarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribeAutoUpdateStrategiesResult from the JSON reply.
 */
public class DescribeAutoUpdateStrategiesResultJsonUnmarshaller implements Unmarshaller<DescribeAutoUpdateStrategiesResult, JsonUnmarshallerContext> {

    /**
     * Reads no tokens, so the caller's parser position stays where it was.
     */
    public DescribeAutoUpdateStrategiesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeAutoUpdateStrategiesResult describeAutoUpdateStrategiesResult = new DescribeAutoUpdateStrategiesResult();
        return describeAutoUpdateStrategiesResult;
    }

    /**
     * Created lazily on the first getInstance call and kept for later calls.
     */
    private static DescribeAutoUpdateStrategiesResultJsonUnmarshaller instance;

    public static DescribeAutoUpdateStrategiesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeAutoUpdateStrategiesResultJsonUnmarshaller();
        return instance;
    }
}
