/*
 * Checks a GenerateCertificateSigningRequestInternalRequest before it is sent and writes nothing
 * from it into the body; every caller uses the one instance returned by getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.GenerateCertificateSigningRequestInternalRequest;

/**
 * Request marshaller of GenerateCertificateSigningRequestInternal; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class GenerateCertificateSigningRequestInternalRequestMarshaller {

    /**
     * Instantiated once when the class loads; with no fields, the shared instance holds no state
     * between calls.
     */
    private static final GenerateCertificateSigningRequestInternalRequestMarshaller instance = new GenerateCertificateSigningRequestInternalRequestMarshaller();

    public static GenerateCertificateSigningRequestInternalRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GenerateCertificateSigningRequestInternalRequest generateCertificateSigningRequestInternalRequest, ProtocolMarshaller protocolMarshaller) {
        // Null input is turned into SdkClientException, so callers get a client-side error instead
        // of a request going out; a non-null request makes no call on protocolMarshaller.
        if (generateCertificateSigningRequestInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
