package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.EncryptDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of EncryptData; the result has no members, so the body is not read.
 */
public class EncryptDataResultJsonUnmarshaller implements Unmarshaller<EncryptDataResult, JsonUnmarshallerContext> {

    private static final EncryptDataResultJsonUnmarshaller instance = new EncryptDataResultJsonUnmarshaller();

    public static EncryptDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public EncryptDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new EncryptDataResult();
    }
}
