package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.GeneratePinDataRequest;

/**
 * Request marshaller of GeneratePinData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class GeneratePinDataRequestMarshaller {

    private static final GeneratePinDataRequestMarshaller instance = new GeneratePinDataRequestMarshaller();

    public static GeneratePinDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GeneratePinDataRequest generatePinDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (generatePinDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
