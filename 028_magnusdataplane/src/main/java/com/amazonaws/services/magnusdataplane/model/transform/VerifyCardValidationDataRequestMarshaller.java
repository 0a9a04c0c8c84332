/*
 * Guards the VerifyCardValidationData request before its body is built. The single shared instance
 * is stateless and can be reused across threads.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.VerifyCardValidationDataRequest;

/**
 * Request marshaller of VerifyCardValidationData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class VerifyCardValidationDataRequestMarshaller {

    private static final VerifyCardValidationDataRequestMarshaller instance = new VerifyCardValidationDataRequestMarshaller();

    public static VerifyCardValidationDataRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * A null request raises SdkClientException. Any other request passes through without a single
     * member being written to protocolMarshaller.
     */
    public void marshall(VerifyCardValidationDataRequest verifyCardValidationDataRequest, ProtocolMarshaller protocolMarshaller) {
        if (verifyCardValidationDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
