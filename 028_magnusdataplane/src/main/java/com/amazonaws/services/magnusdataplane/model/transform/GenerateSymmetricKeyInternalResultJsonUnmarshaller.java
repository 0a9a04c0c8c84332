/*
 * Builds an empty GenerateSymmetricKeyInternalResult for each reply without consuming JSON tokens;
 * callers use the one instance from getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateSymmetricKeyInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateSymmetricKeyInternal; the result has no members, so the body is not read.
 */
public class GenerateSymmetricKeyInternalResultJsonUnmarshaller implements Unmarshaller<GenerateSymmetricKeyInternalResult, JsonUnmarshallerContext> {

    /**
     * Made once at class load; the class has no fields, so reuse carries nothing from one call to
     * the next.
     */
    private static final GenerateSymmetricKeyInternalResultJsonUnmarshaller instance = new GenerateSymmetricKeyInternalResultJsonUnmarshaller();

    public static GenerateSymmetricKeyInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateSymmetricKeyInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // The context is not read, so its current token stays where it was.
        return new GenerateSymmetricKeyInternalResult();
    }
}
