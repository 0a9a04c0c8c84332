package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.ReEncryptDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of ReEncryptData; the result has no members, so the body is not read.
 */
public class ReEncryptDataResultJsonUnmarshaller implements Unmarshaller<ReEncryptDataResult, JsonUnmarshallerContext> {

    private static final ReEncryptDataResultJsonUnmarshaller instance = new ReEncryptDataResultJsonUnmarshaller();

    public static ReEncryptDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public ReEncryptDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new ReEncryptDataResult();
    }
}
