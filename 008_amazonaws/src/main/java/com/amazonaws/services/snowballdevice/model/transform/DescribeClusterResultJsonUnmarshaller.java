/*
 * Turns the JSON reply of DescribeCluster into a result object. unmarshall returns a new result
 * without reading the context, and getInstance lazily creates one shared unmarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribeClusterResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribeClusterResult from the JSON reply.
 */
public class DescribeClusterResultJsonUnmarshaller implements Unmarshaller<DescribeClusterResult, JsonUnmarshallerContext> {

    /**
     * The context is not advanced, so the token position is unchanged on return.
     */
    public DescribeClusterResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeClusterResult describeClusterResult = new DescribeClusterResult();
        return describeClusterResult;
    }

    /**
     * Null until the first getInstance call.
     */
    private static DescribeClusterResultJsonUnmarshaller instance;

    public static DescribeClusterResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeClusterResultJsonUnmarshaller();
        return instance;
    }
}
