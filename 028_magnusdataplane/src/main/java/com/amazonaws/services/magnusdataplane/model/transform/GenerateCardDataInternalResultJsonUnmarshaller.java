/*
 * Produces an empty GenerateCardDataInternalResult for every reply without reading the JSON
 * context; the single instance is obtained through getInstance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateCardDataInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateCardDataInternal; the result has no members, so the body is not read.
 */
public class GenerateCardDataInternalResultJsonUnmarshaller implements Unmarshaller<GenerateCardDataInternalResult, JsonUnmarshallerContext> {

    /**
     * Built at class load and shared; the class keeps no state, so callers cannot affect one
     * another.
     */
    private static final GenerateCardDataInternalResultJsonUnmarshaller instance = new GenerateCardDataInternalResultJsonUnmarshaller();

    public static GenerateCardDataInternalResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateCardDataInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // A new object per call; the context is not advanced.
        return new GenerateCardDataInternalResult();
    }
}
