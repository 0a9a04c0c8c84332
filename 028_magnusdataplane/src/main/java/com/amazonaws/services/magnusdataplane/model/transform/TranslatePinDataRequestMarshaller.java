package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.TranslatePinDataRequest;

/**
 * Request marshaller of TranslatePinData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class TranslatePinDataRequestMarshaller {

    private static final TranslatePinDataRequestMarshaller instance = new TranslatePinDataRequestMarshaller();

    public static TranslatePinDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(TranslatePinDataRequest translatePinDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (translatePinDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
