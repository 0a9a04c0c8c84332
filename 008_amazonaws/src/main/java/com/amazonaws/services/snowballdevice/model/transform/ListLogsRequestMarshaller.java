/*
 * Rejects a null ListLogs request. Since the request carries no members, a non-null request leaves
 * the JSON body untouched.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;

/**
 * Writes the members of a request of ListLogs to the JSON body.
 */
@SdkInternalApi
public class ListLogsRequestMarshaller {

    /**
     * One instance is shared by all callers; the class has no fields of its own.
     */
    private static final ListLogsRequestMarshaller instance = new ListLogsRequestMarshaller();

    public static ListLogsRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Called between startMarshalling and finishMarshalling by ListLogsRequestProtocolMarshaller.
     */
    public void marshall(ListLogsRequest listLogsRequest, ProtocolMarshaller protocolMarshaller) {
        if (listLogsRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
