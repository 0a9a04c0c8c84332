/*
 * Turns the reply of TranslateKeyUnderPublicKeyInternal into a new empty result object without
 * reading any JSON token; the single shared instance is obtained from getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderPublicKeyInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of TranslateKeyUnderPublicKeyInternal; the result has no members, so the body is not read.
 */
public class TranslateKeyUnderPublicKeyInternalResultJsonUnmarshaller implements Unmarshaller<TranslateKeyUnderPublicKeyInternalResult, JsonUnmarshallerContext> {

    /**
     * Instantiated once at class load; the class keeps no fields, so the shared instance holds no
     * per-reply data.
     */
    private static final TranslateKeyUnderPublicKeyInternalResultJsonUnmarshaller instance = new TranslateKeyUnderPublicKeyInternalResultJsonUnmarshaller();

    public static TranslateKeyUnderPublicKeyInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public TranslateKeyUnderPublicKeyInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // The context is never advanced, so the caller finds the parser where it left it.
        return new TranslateKeyUnderPublicKeyInternalResult();
    }
}
