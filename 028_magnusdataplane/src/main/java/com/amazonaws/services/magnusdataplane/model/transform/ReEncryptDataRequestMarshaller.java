package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.ReEncryptDataRequest;

/**
 * Request marshaller of ReEncryptData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class ReEncryptDataRequestMarshaller {

    private static final ReEncryptDataRequestMarshaller instance = new ReEncryptDataRequestMarshaller();

    public static ReEncryptDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(ReEncryptDataRequest reEncryptDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (reEncryptDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
