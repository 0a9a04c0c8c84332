/*
 * Maps the reply of GenerateAuthRequestCryptogramInternal to a new empty result object and reads
 * nothing from the JSON context; one shared instance serves every call through getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateAuthRequestCryptogramInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateAuthRequestCryptogramInternal; the result has no members, so the body is not read.
 */
public class GenerateAuthRequestCryptogramInternalResultJsonUnmarshaller implements Unmarshaller<GenerateAuthRequestCryptogramInternalResult, JsonUnmarshallerContext> {

    /**
     * Made once when the class loads; since the class has no fields, the same instance serves
     * every reply.
     */
    private static final GenerateAuthRequestCryptogramInternalResultJsonUnmarshaller instance = new GenerateAuthRequestCryptogramInternalResultJsonUnmarshaller();

    public static GenerateAuthRequestCryptogramInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateAuthRequestCryptogramInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // Each call returns a new result object, and the context's current token is left
        // unconsumed.
        return new GenerateAuthRequestCryptogramInternalResult();
    }
}
