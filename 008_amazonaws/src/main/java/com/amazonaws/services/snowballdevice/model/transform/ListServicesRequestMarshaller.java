/*
 * Guards the ListServices request against null. There are no request members, so nothing is
 * written to the body for a non-null request.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ListServicesRequest;

/**
 * Writes the members of a request of ListServices to the JSON body.
 */
@SdkInternalApi
public class ListServicesRequestMarshaller {

    private static final ListServicesRequestMarshaller instance = new ListServicesRequestMarshaller();

    public static ListServicesRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Invoked by ListServicesRequestProtocolMarshaller after startMarshalling, and must not be
     * given a null request.
     */
    public void marshall(ListServicesRequest listServicesRequest, ProtocolMarshaller protocolMarshaller) {
        if (listServicesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
