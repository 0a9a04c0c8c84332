/*
 * Yields the VerifyCardValidationData result through one reusable, stateless instance.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.VerifyCardValidationDataResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of VerifyCardValidationData; the result has no members, so the body is not read.
 */
public class VerifyCardValidationDataResultJsonUnmarshaller implements Unmarshaller<VerifyCardValidationDataResult, JsonUnmarshallerContext> {

    private static final VerifyCardValidationDataResultJsonUnmarshaller instance = new VerifyCardValidationDataResultJsonUnmarshaller();

    public static VerifyCardValidationDataResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public VerifyCardValidationDataResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // Returns a new, empty result and leaves the context and its token position untouched.
        return new VerifyCardValidationDataResult();
    }
}
