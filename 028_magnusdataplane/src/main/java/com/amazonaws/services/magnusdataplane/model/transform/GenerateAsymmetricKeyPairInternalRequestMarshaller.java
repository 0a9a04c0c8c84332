/*
 * Checks a GenerateAsymmetricKeyPairInternalRequest before it is sent and writes none of its
 * fields; callers take the single instance from getInstance and call marshall on it.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.GenerateAsymmetricKeyPairInternalRequest;

/**
 * Request marshaller of GenerateAsymmetricKeyPairInternal; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class GenerateAsymmetricKeyPairInternalRequestMarshaller {

    /**
     * Shared instance created at class load; the class keeps no fields, so concurrent calls share
     * no state.
     */
    private static final GenerateAsymmetricKeyPairInternalRequestMarshaller instance = new GenerateAsymmetricKeyPairInternalRequestMarshaller();

    public static GenerateAsymmetricKeyPairInternalRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GenerateAsymmetricKeyPairInternalRequest generateAsymmetricKeyPairInternalRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request is rejected with SdkClientException; a non-null request passes without
        // any call on protocolMarshaller, so this method adds nothing to the body.
        if (generateAsymmetricKeyPairInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
