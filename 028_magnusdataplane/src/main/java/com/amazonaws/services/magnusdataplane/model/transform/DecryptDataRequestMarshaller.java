package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.DecryptDataRequest;

/**
 * Request marshaller of DecryptData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class DecryptDataRequestMarshaller {

    private static final DecryptDataRequestMarshaller instance = new DecryptDataRequestMarshaller();

    public static DecryptDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DecryptDataRequest decryptDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (decryptDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
