/*
 * Turns the reply of GenerateCertificateSigningRequestInternal into a new empty result, reading
 * nothing from the JSON context; the shared instance is reached through getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateCertificateSigningRequestInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateCertificateSigningRequestInternal; the result has no members, so the body is not read.
 */
public class GenerateCertificateSigningRequestInternalResultJsonUnmarshaller implements Unmarshaller<GenerateCertificateSigningRequestInternalResult, JsonUnmarshallerContext> {

    /**
     * Created once at class load; the class has no instance fields, so the same object can serve
     * every reply.
     */
    private static final GenerateCertificateSigningRequestInternalResultJsonUnmarshaller instance = new GenerateCertificateSigningRequestInternalResultJsonUnmarshaller();

    public static GenerateCertificateSigningRequestInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateCertificateSigningRequestInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // Each call returns a separate result object, and the context's token position is not
        // moved.
        return new GenerateCertificateSigningRequestInternalResult();
    }
}
