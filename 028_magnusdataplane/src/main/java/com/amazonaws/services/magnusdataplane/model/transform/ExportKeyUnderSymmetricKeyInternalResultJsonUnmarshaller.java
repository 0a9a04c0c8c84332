/*
 * Builds an empty ExportKeyUnderSymmetricKeyInternalResult for each call, taking no data from the
 * JSON context; one shared instance is handed out by getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderSymmetricKeyInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of ExportKeyUnderSymmetricKeyInternal; the result has no members, so the body is not read.
 */
public class ExportKeyUnderSymmetricKeyInternalResultJsonUnmarshaller implements Unmarshaller<ExportKeyUnderSymmetricKeyInternalResult, JsonUnmarshallerContext> {

    /**
     * Single instance made at class load; with no fields to hold per-call data, every caller can
     * use the same object.
     */
    private static final ExportKeyUnderSymmetricKeyInternalResultJsonUnmarshaller instance = new ExportKeyUnderSymmetricKeyInternalResultJsonUnmarshaller();

    public static ExportKeyUnderSymmetricKeyInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public ExportKeyUnderSymmetricKeyInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // A fresh result is returned on each call and no token is consumed from the context.
        return new ExportKeyUnderSymmetricKeyInternalResult();
    }
}
