/*
 * Returns a new StartServiceResult for each start-service response. Nothing is read from the
 * unmarshaller context, so no response data is copied into it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.StartServiceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Start Service Result JSON Unmarshaller
 */
public class StartServiceResultJsonUnmarshaller implements Unmarshaller<StartServiceResult, JsonUnmarshallerContext> {

    public StartServiceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        StartServiceResult startServiceResult = new StartServiceResult();

        return startServiceResult;
    }

    /**
     * Filled lazily by getInstance.
     */
    private static StartServiceResultJsonUnmarshaller instance;

    public static StartServiceResultJsonUnmarshaller getInstance() {
        // The first call creates the object, and every later call returns that same object.
        if (instance == null)
            instance = new StartServiceResultJsonUnmarshaller();
        return instance;
    }
}
