/*
 * Reads one ServiceStatus object from a streaming JSON context. unmarshall steps through tokens
 * and copies the State string when it appears one level below the starting depth. It stops when
 * the object's closing token returns to the starting depth.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.ServiceStatus;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a ServiceStatus from the JSON object.
 */
public class ServiceStatusJsonUnmarshaller implements Unmarshaller<ServiceStatus, JsonUnmarshallerContext> {

    public ServiceStatus unmarshall(JsonUnmarshallerContext context) throws Exception {
        ServiceStatus serviceStatus = new ServiceStatus();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        if (token == null)
            token = context.nextToken();
        // Unlike the ListServices reply reader, a JSON null here yields null, not an empty object.
        if (token == VALUE_NULL) {
            return null;
        }

        while (true) {
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                // Fields with other names are passed over; only State at the target depth is read.
                if (context.testExpression("State", targetDepth)) {
                    // Steps from the field name to its value before reading the string.
                    context.nextToken();
                    serviceStatus.setState(context.getUnmarshaller(String.class).unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // A null last-parsed parent also counts as this object, so the depth test alone
                // decides.
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            token = context.nextToken();
        }

        return serviceStatus;
    }

    private static ServiceStatusJsonUnmarshaller instance;

    public static ServiceStatusJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ServiceStatusJsonUnmarshaller();
        return instance;
    }
}
