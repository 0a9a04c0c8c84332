package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.VerifyPinDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of VerifyPinData; the result has no members, so the body is not read.
 */
public class VerifyPinDataResultJsonUnmarshaller implements Unmarshaller<VerifyPinDataResult, JsonUnmarshallerContext> {

    private static final VerifyPinDataResultJsonUnmarshaller instance = new VerifyPinDataResultJsonUnmarshaller();

    public static VerifyPinDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public VerifyPinDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new VerifyPinDataResult();
    }
}
