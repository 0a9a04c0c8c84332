/*
 * Returns a new, empty GenerateCardValidationDataResult for each reply without reading any token;
 * getInstance hands out the one shared instance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateCardValidationDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateCardValidationData; the result has no members, so the body is not read.
 */
public class GenerateCardValidationDataResultJsonUnmarshaller implements Unmarshaller<GenerateCardValidationDataResult, JsonUnmarshallerContext> {

    /**
     * Single shared instance made at class load; no fields exist, so it holds nothing between
     * calls.
     */
    private static final GenerateCardValidationDataResultJsonUnmarshaller instance = new GenerateCardValidationDataResultJsonUnmarshaller();

    public static GenerateCardValidationDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateCardValidationDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // The JSON context is left exactly where it was, since no token is consumed.
        return new GenerateCardValidationDataResult();
    }
}
