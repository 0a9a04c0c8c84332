/*
 * Builds a GetLogResult whose log is the raw HTTP response body taken from the unmarshaller
 * context, not a value parsed from JSON members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.GetLogResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Get Log Result JSON Unmarshaller
 */
public class GetLogResultJsonUnmarshaller implements Unmarshaller<GetLogResult, JsonUnmarshallerContext> {

    public GetLogResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        GetLogResult getLogResult = new GetLogResult();

        // The response content is handed over as is; no JSON tokens are read.
        getLogResult.setLog(context.getHttpResponse().getContent());
        return getLogResult;
    }

    private static GetLogResultJsonUnmarshaller instance;

    /**
     * Creates the instance lazily on the first call and returns it on every call.
     */
    public static GetLogResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new GetLogResultJsonUnmarshaller();
        return instance;
    }
}
