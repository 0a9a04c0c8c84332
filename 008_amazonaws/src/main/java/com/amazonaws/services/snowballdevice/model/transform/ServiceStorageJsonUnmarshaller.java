/*
 * Reads one ServiceStorage object from a streaming JSON context. unmarshall walks tokens from the
 * current position and reads TotalSpaceBytes and FreeSpaceBytes as longs when they appear one
 * level below the start. It stops when the object closes back at the starting depth.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.ServiceStorage;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a ServiceStorage from the JSON object.
 */
public class ServiceStorageJsonUnmarshaller implements Unmarshaller<ServiceStorage, JsonUnmarshallerContext> {

    public ServiceStorage unmarshall(JsonUnmarshallerContext context) throws Exception {
        ServiceStorage serviceStorage = new ServiceStorage();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        // Members of the object are one level deeper than the start. For example, if parsing
        // begins at depth 2, TotalSpaceBytes must be found at depth 3.
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        if (token == null)
            token = context.nextToken();
        if (token == VALUE_NULL) {
            // A JSON null for the whole object gives a null ServiceStorage.
            return null;
        }

        while (true) {
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("TotalSpaceBytes", targetDepth)) {
                    context.nextToken();
                    serviceStorage.setTotalSpaceBytes(context.getUnmarshaller(Long.class).unmarshall(context));
                }
                // Both tests run for each field token, so the two fields may come in either order.
                // A field missing from the reply leaves its setter uncalled.
                if (context.testExpression("FreeSpaceBytes", targetDepth)) {
                    context.nextToken();
                    serviceStorage.setFreeSpaceBytes(context.getUnmarshaller(Long.class).unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    // Stops only at a closing token of this object once the depth falls to the
                    // start or less; nested closings continue the loop.
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            token = context.nextToken();
        }

        return serviceStorage;
    }

    private static ServiceStorageJsonUnmarshaller instance;

    public static ServiceStorageJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ServiceStorageJsonUnmarshaller();
        return instance;
    }
}
