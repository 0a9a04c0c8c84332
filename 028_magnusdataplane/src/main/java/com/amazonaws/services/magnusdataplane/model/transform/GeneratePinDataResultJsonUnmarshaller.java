package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GeneratePinDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GeneratePinData; the result has no members, so the body is not read.
 */
public class GeneratePinDataResultJsonUnmarshaller implements Unmarshaller<GeneratePinDataResult, JsonUnmarshallerContext> {

    private static final GeneratePinDataResultJsonUnmarshaller instance = new GeneratePinDataResultJsonUnmarshaller();

    public static GeneratePinDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GeneratePinDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new GeneratePinDataResult();
    }
}
