package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.DecryptDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of DecryptData; the result has no members, so the body is not read.
 */
public class DecryptDataResultJsonUnmarshaller implements Unmarshaller<DecryptDataResult, JsonUnmarshallerContext> {

    private static final DecryptDataResultJsonUnmarshaller instance = new DecryptDataResultJsonUnmarshaller();

    public static DecryptDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public DecryptDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new DecryptDataResult();
    }
}
