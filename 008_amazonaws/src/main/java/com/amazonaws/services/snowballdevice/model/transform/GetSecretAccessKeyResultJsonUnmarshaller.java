/*
 * Returns a new GetSecretAccessKeyResult for each reply without reading any token from the
 * context, so none of its fields is set. getInstance creates an instance on its first call and
 * reuses it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a GetSecretAccessKeyResult from the JSON reply.
 */
public class GetSecretAccessKeyResultJsonUnmarshaller implements Unmarshaller<GetSecretAccessKeyResult, JsonUnmarshallerContext> {

    public GetSecretAccessKeyResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // The context is not advanced, so the token position is unchanged after this call.
        GetSecretAccessKeyResult getSecretAccessKeyResult = new GetSecretAccessKeyResult();
        return getSecretAccessKeyResult;
    }

    private static GetSecretAccessKeyResultJsonUnmarshaller instance;

    public static GetSecretAccessKeyResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new GetSecretAccessKeyResultJsonUnmarshaller();
        return instance;
    }
}
