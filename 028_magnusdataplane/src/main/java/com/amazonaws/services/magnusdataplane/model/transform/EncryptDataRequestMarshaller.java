package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.EncryptDataRequest;

/**
 * Request marshaller of EncryptData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class EncryptDataRequestMarshaller {

    private static final EncryptDataRequestMarshaller instance = new EncryptDataRequestMarshaller();

    public static EncryptDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(EncryptDataRequest encryptDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (encryptDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
