/*
 * Produces a new empty TranslateKeyUnderSymmetricKeyInternalResult for every reply and reads
 * nothing from the JSON context; callers share the one instance returned by getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderSymmetricKeyInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of TranslateKeyUnderSymmetricKeyInternal; the result has no members, so the body is not read.
 */
public class TranslateKeyUnderSymmetricKeyInternalResultJsonUnmarshaller implements Unmarshaller<TranslateKeyUnderSymmetricKeyInternalResult, JsonUnmarshallerContext> {

    /**
     * Built once at class load; with no fields, this shared instance carries no state from one
     * call to another.
     */
    private static final TranslateKeyUnderSymmetricKeyInternalResultJsonUnmarshaller instance = new TranslateKeyUnderSymmetricKeyInternalResultJsonUnmarshaller();

    public static TranslateKeyUnderSymmetricKeyInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public TranslateKeyUnderSymmetricKeyInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // Each call returns a separate result object, and no token is consumed from the context.
        return new TranslateKeyUnderSymmetricKeyInternalResult();
    }
}
