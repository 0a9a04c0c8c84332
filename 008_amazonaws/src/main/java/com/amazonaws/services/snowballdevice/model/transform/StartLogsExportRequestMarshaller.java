/*
 * Checks a start-logs-export request before it is sent, using one shared instance. marshall
 * refuses a null request and writes no members, so the payload gets nothing from this class.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.StartLogsExportRequest;

/**
 * Start Logs Export Request Marshaller
 */
@SdkInternalApi
public class StartLogsExportRequestMarshaller {

    private static final StartLogsExportRequestMarshaller instance = new StartLogsExportRequestMarshaller();

    public static StartLogsExportRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(StartLogsExportRequest startLogsExportRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request throws an SdkClientException at once.
        if (startLogsExportRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }
}
