/*
 * Checks a VerifyAuthRequestCryptogram request before its body is built. It holds no state, so one
 * shared instance serves every call.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.VerifyAuthRequestCryptogramRequest;

/**
 * Request marshaller of VerifyAuthRequestCryptogram; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class VerifyAuthRequestCryptogramRequestMarshaller {

    private static final VerifyAuthRequestCryptogramRequestMarshaller instance = new VerifyAuthRequestCryptogramRequestMarshaller();

    public static VerifyAuthRequestCryptogramRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Only a null request is rejected, with SdkClientException. For any other request nothing is
     * written to protocolMarshaller, so the body comes from the protocol marshaller alone.
     */
    public void marshall(VerifyAuthRequestCryptogramRequest verifyAuthRequestCryptogramRequest, ProtocolMarshaller protocolMarshaller) {
        if (verifyAuthRequestCryptogramRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
