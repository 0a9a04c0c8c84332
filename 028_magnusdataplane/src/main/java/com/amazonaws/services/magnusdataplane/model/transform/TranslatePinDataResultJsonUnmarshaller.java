package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.TranslatePinDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of TranslatePinData; the result has no members, so the body is not read.
 */
public class TranslatePinDataResultJsonUnmarshaller implements Unmarshaller<TranslatePinDataResult, JsonUnmarshallerContext> {

    private static final TranslatePinDataResultJsonUnmarshaller instance = new TranslatePinDataResultJsonUnmarshaller();

    public static TranslatePinDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public TranslatePinDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new TranslatePinDataResult();
    }
}
