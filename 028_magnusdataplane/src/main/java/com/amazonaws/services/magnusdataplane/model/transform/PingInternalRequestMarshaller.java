/*
 * Field-level step for PingInternalRequest, used through one eagerly built shared instance. Its
 * marshall only rejects null and writes no fields into the protocol marshaller.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.PingInternalRequest;

/**
 * PingInternalRequestMarshaller
 */
@SdkInternalApi
public class PingInternalRequestMarshaller {

    private static final PingInternalRequestMarshaller instance = new PingInternalRequestMarshaller();

    public static PingInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(PingInternalRequest pingInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // Throws SdkClientException for null; any other request returns without adding anything to
        // protocolMarshaller.
        if (pingInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }

}
