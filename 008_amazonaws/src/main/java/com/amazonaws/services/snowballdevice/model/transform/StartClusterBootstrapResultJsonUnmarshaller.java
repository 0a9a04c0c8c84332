/*
 * Produces a StartClusterBootstrapResult for a cluster bootstrap response without reading anything
 * from the JSON context. Each call therefore returns a new result with no fields set, whatever the
 * response contains.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.StartClusterBootstrapResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Start Cluster Bootstrap Result JSON Unmarshaller
 */
public class StartClusterBootstrapResultJsonUnmarshaller implements Unmarshaller<StartClusterBootstrapResult, JsonUnmarshallerContext> {

    /**
     * The context parameter is never used; the result comes out empty.
     */
    public StartClusterBootstrapResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        StartClusterBootstrapResult startClusterBootstrapResult = new StartClusterBootstrapResult();

        return startClusterBootstrapResult;
    }

    /**
     * Stays null until the first getInstance call.
     */
    private static StartClusterBootstrapResultJsonUnmarshaller instance;

    public static StartClusterBootstrapResultJsonUnmarshaller getInstance() {
        // Lazy creation: the first call builds the object, and later calls return it.
        if (instance == null)
            instance = new StartClusterBootstrapResultJsonUnmarshaller();
        return instance;
    }
}
