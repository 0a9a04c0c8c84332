/*
 * Builds PingInternalResult values without reading the JSON context, so each call returns a new,
 * empty result regardless of the response content.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.PingInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class PingInternalResultJsonUnmarshaller implements Unmarshaller<PingInternalResult, JsonUnmarshallerContext> {

    public PingInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        PingInternalResult pingInternalResult = new PingInternalResult();

        return pingInternalResult;
    }

    private static PingInternalResultJsonUnmarshaller instance;

    /**
     * Creates the shared instance on first call; the class keeps no per-call state.
     */
    public static PingInternalResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new PingInternalResultJsonUnmarshaller();
        return instance;
    }
}
