package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.GenerateMacResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of GenerateMac; the result has no members, so the body is not read.
 */
public class GenerateMacResultJsonUnmarshaller implements Unmarshaller<GenerateMacResult, JsonUnmarshallerContext> {

    private static final GenerateMacResultJsonUnmarshaller instance = new GenerateMacResultJsonUnmarshaller();

    public static GenerateMacResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public GenerateMacResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new GenerateMacResult();
    }
}
