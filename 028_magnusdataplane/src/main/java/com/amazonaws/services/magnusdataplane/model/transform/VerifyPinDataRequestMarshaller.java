package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.VerifyPinDataRequest;

/**
 * Request marshaller of VerifyPinData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class VerifyPinDataRequestMarshaller {

    private static final VerifyPinDataRequestMarshaller instance = new VerifyPinDataRequestMarshaller();

    public static VerifyPinDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(VerifyPinDataRequest verifyPinDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (verifyPinDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
