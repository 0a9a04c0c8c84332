/*
 * Turns the reply of ExportKeyUnderPublicKeyInternal into a new empty result object without
 * reading any JSON token; callers get the one shared instance from getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderPublicKeyInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of ExportKeyUnderPublicKeyInternal; the result has no members, so the body is not read.
 */
public class ExportKeyUnderPublicKeyInternalResultJsonUnmarshaller implements Unmarshaller<ExportKeyUnderPublicKeyInternalResult, JsonUnmarshallerContext> {

    /**
     * Built once when the class loads; the class has no instance fields, so the shared instance
     * carries no state between calls.
     */
    private static final ExportKeyUnderPublicKeyInternalResultJsonUnmarshaller instance = new ExportKeyUnderPublicKeyInternalResultJsonUnmarshaller();

    public static ExportKeyUnderPublicKeyInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public ExportKeyUnderPublicKeyInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // The context is neither read nor advanced, so its token position stays where the caller
        // left it.
        return new ExportKeyUnderPublicKeyInternalResult();
    }
}
