/*
 * Produces a StopServiceResult for a JSON response: unmarshall ignores the context and returns a
 * new empty result each time, and getInstance lazily creates one unmarshaller and reuses it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.StopServiceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class StopServiceResultJsonUnmarshaller implements Unmarshaller<StopServiceResult, JsonUnmarshallerContext> {

    public StopServiceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        StopServiceResult stopServiceResult = new StopServiceResult();

        return stopServiceResult;
    }

    private static StopServiceResultJsonUnmarshaller instance;

    /**
     * The first call finds instance null and stores a new unmarshaller; later calls return that
     * same object.
     */
    public static StopServiceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new StopServiceResultJsonUnmarshaller();
        return instance;
    }
}
