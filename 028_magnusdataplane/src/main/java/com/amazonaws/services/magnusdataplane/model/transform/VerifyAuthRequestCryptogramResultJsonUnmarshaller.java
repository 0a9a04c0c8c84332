/*
 * Produces the VerifyAuthRequestCryptogram result object through one shared instance that holds no
 * state.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.VerifyAuthRequestCryptogramResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads the reply of VerifyAuthRequestCryptogram; the result has no members, so the body is not read.
 */
public class VerifyAuthRequestCryptogramResultJsonUnmarshaller implements Unmarshaller<VerifyAuthRequestCryptogramResult, JsonUnmarshallerContext> {

    private static final VerifyAuthRequestCryptogramResultJsonUnmarshaller instance = new VerifyAuthRequestCryptogramResultJsonUnmarshaller();

    public static VerifyAuthRequestCryptogramResultJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public VerifyAuthRequestCryptogramResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // A fresh empty result is returned without reading or advancing the context, so any tokens
        // in the reply are left where they were.
        return new VerifyAuthRequestCryptogramResult();
    }
}
