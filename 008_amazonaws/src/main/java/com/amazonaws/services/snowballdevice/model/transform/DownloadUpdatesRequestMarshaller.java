/*
 * Checks a download-updates request before it is sent, using one shared instance. marshall refuses
 * a null request and writes no members, so the payload gets nothing from this class.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DownloadUpdatesRequest;

/**
 * Download Updates Request Marshaller
 */
@SdkInternalApi
public class DownloadUpdatesRequestMarshaller {

    private static final DownloadUpdatesRequestMarshaller instance = new DownloadUpdatesRequestMarshaller();

    public static DownloadUpdatesRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DownloadUpdatesRequest downloadUpdatesRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request fails at once with an SdkClientException.
        if (downloadUpdatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }
}
