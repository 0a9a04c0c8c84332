/*
 * Checks an install-updates request before it is sent, using one shared instance. A null request
 * is refused, and no members are written to the protocol marshaller for this operation.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.InstallUpdatesRequest;

/**
 * Install Updates Request Marshaller
 */
@SdkInternalApi
public class InstallUpdatesRequestMarshaller {

    private static final InstallUpdatesRequestMarshaller instance = new InstallUpdatesRequestMarshaller();

    public static InstallUpdatesRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(InstallUpdatesRequest installUpdatesRequest, ProtocolMarshaller protocolMarshaller) {
        // A null argument ends the call with an SdkClientException.
        if (installUpdatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }
}
