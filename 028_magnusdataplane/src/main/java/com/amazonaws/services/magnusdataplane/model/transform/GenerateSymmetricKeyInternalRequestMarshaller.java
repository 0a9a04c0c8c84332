/*
 * Checks a GenerateSymmetricKeyInternalRequest before it is sent and writes none of its fields
 * into the body; the single instance comes from getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.GenerateSymmetricKeyInternalRequest;

/**
 * Request marshaller of GenerateSymmetricKeyInternal; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class GenerateSymmetricKeyInternalRequestMarshaller {

    /**
     * Shared instance created at class load; the class holds no fields, so calls share no data.
     */
    private static final GenerateSymmetricKeyInternalRequestMarshaller instance = new GenerateSymmetricKeyInternalRequestMarshaller();

    public static GenerateSymmetricKeyInternalRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GenerateSymmetricKeyInternalRequest generateSymmetricKeyInternalRequest, ProtocolMarshaller protocolMarshaller) {
        // Only a null request fails, with SdkClientException; for any other request nothing is
        // passed to protocolMarshaller.
        if (generateSymmetricKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
