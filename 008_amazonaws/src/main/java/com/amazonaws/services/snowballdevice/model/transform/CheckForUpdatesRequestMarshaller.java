/*
 * Writes the body of a CheckForUpdates request, which has no members to write: marshall only
 * rejects a null request and otherwise leaves the protocol marshaller unchanged.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesRequest;

/**
 * Writes the members of a request of CheckForUpdates to the JSON body.
 */
@SdkInternalApi
public class CheckForUpdatesRequestMarshaller {

    private static final CheckForUpdatesRequestMarshaller instance = new CheckForUpdatesRequestMarshaller();

    public static CheckForUpdatesRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Runs between the caller's startMarshalling and finishMarshalling; any payload member of this
     * request would have to be written here.
     */
    public void marshall(CheckForUpdatesRequest checkForUpdatesRequest, ProtocolMarshaller protocolMarshaller) {
        if (checkForUpdatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
