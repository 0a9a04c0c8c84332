package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.VerifyMacResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of VerifyMac; the result has no members, so the body is not read.
 */
public class VerifyMacResultJsonUnmarshaller implements Unmarshaller<VerifyMacResult, JsonUnmarshallerContext> {

    private static final VerifyMacResultJsonUnmarshaller instance = new VerifyMacResultJsonUnmarshaller();

    public static VerifyMacResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public VerifyMacResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        return new VerifyMacResult();
    }
}
