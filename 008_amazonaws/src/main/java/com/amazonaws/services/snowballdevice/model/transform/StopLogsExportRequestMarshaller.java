/*
 * Turns a StopLogsExportRequest into protocol output, but the request has no bound fields, so
 * marshall only rejects a null request and writes nothing through the ProtocolMarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.StopLogsExportRequest;

@SdkInternalApi
public class StopLogsExportRequestMarshaller {

    /**
     * One shared instance, created when the class loads; the class holds no state of its own.
     */
    private static final StopLogsExportRequestMarshaller instance = new StopLogsExportRequestMarshaller();

    public static StopLogsExportRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(StopLogsExportRequest stopLogsExportRequest, ProtocolMarshaller protocolMarshaller) {

        if (stopLogsExportRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }
}
