/*
 * Turns the JSON reply of DescribeLogsExport into a result object. unmarshall returns a new result
 * without consuming tokens, and getInstance creates one shared unmarshaller on demand.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DescribeLogsExportResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a DescribeLogsExportResult from the JSON reply.
 */
public class DescribeLogsExportResultJsonUnmarshaller implements Unmarshaller<DescribeLogsExportResult, JsonUnmarshallerContext> {

    /**
     * The context is not read, so its position is unchanged.
     */
    public DescribeLogsExportResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeLogsExportResult describeLogsExportResult = new DescribeLogsExportResult();
        return describeLogsExportResult;
    }

    /**
     * Null until getInstance first runs.
     */
    private static DescribeLogsExportResultJsonUnmarshaller instance;

    public static DescribeLogsExportResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeLogsExportResultJsonUnmarshaller();
        return instance;
    }
}
