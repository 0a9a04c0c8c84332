package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.GenerateMacRequest;

/**
 * Request marshaller of GenerateMac; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class GenerateMacRequestMarshaller {

    private static final GenerateMacRequestMarshaller instance = new GenerateMacRequestMarshaller();

    public static GenerateMacRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GenerateMacRequest generateMacRequest, ProtocolMarshaller protocolMarshaller) {
        if (generateMacRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
