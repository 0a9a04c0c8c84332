/*
 * Checks a describe-logs-export request before it is sent, using one shared instance. marshall
 * refuses a null request and otherwise writes no members to the protocol marshaller, so this
 * operation adds nothing to the payload.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportRequest;

/**
 * Describe Logs Export Request Marshaller
 */
@SdkInternalApi
public class DescribeLogsExportRequestMarshaller {

    /**
     * Built once at class load; getInstance always returns this same object.
     */
    private static final DescribeLogsExportRequestMarshaller instance = new DescribeLogsExportRequestMarshaller();

    public static DescribeLogsExportRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DescribeLogsExportRequest describeLogsExportRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request fails at once with an SdkClientException.
        if (describeLogsExportRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }
}
