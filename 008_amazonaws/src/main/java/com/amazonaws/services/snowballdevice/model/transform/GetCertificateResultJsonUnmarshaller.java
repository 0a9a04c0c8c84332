/*
 * Returns a new, empty GetCertificateResult for each reply without reading any token from the
 * context. getInstance creates an instance on its first call and reuses it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.GetCertificateResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a GetCertificateResult from the JSON reply.
 */
public class GetCertificateResultJsonUnmarshaller implements Unmarshaller<GetCertificateResult, JsonUnmarshallerContext> {

    public GetCertificateResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // No field is set, and the context is left at the same token it was on.
        GetCertificateResult getCertificateResult = new GetCertificateResult();
        return getCertificateResult;
    }

    private static GetCertificateResultJsonUnmarshaller instance;

    public static GetCertificateResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new GetCertificateResultJsonUnmarshaller();
        return instance;
    }
}
