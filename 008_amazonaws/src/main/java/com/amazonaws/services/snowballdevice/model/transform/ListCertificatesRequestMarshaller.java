/*
 * Checks that a ListCertificates request is not null before the request body is built. The request
 * has no members to write, so marshall adds nothing to the protocol marshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ListCertificatesRequest;

/**
 * Writes the members of a request of ListCertificates to the JSON body.
 */
@SdkInternalApi
public class ListCertificatesRequestMarshaller {

    private static final ListCertificatesRequestMarshaller instance = new ListCertificatesRequestMarshaller();

    public static ListCertificatesRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Called by the protocol marshaller between its start and finish calls. A null request fails
     * with SdkClientException.
     */
    public void marshall(ListCertificatesRequest listCertificatesRequest, ProtocolMarshaller protocolMarshaller) {
        if (listCertificatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
