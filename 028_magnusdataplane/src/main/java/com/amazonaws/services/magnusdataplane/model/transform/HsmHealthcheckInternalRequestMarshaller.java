/*
 * Field-level step for HsmHealthcheckInternalRequest, reached through one eagerly created shared
 * instance. Its marshall writes nothing into the protocol marshaller and only rejects a null
 * request.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.HsmHealthcheckInternalRequest;

/**
 * HsmHealthcheckInternalRequestMarshaller
 */
@SdkInternalApi
public class HsmHealthcheckInternalRequestMarshaller {

    private static final HsmHealthcheckInternalRequestMarshaller instance = new HsmHealthcheckInternalRequestMarshaller();

    public static HsmHealthcheckInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(HsmHealthcheckInternalRequest hsmHealthcheckInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // A non-null request returns at once without touching protocolMarshaller, so the request
        // carries no member fields.
        if (hsmHealthcheckInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }

}
