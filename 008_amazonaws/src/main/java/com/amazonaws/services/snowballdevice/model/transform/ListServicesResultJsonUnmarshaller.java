/*
 * Reads a ListServices reply from a streaming JSON context into a ListServicesResult. unmarshall
 * walks tokens from the current position and copies the ServiceIds array when it appears one level
 * below the start. It stops when the enclosing object closes back at the starting depth.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.ListServicesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.ListUnmarshaller;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a ListServicesResult from the JSON reply.
 */
public class ListServicesResultJsonUnmarshaller implements Unmarshaller<ListServicesResult, JsonUnmarshallerContext> {

    public ListServicesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        ListServicesResult listServicesResult = new ListServicesResult();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        // Fields of the reply object sit one level deeper than where parsing starts. For example,
        // with a start depth of 0, ServiceIds is matched at depth 1.
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        if (token == null)
            token = context.nextToken();
        // A JSON null reply gives an empty result rather than null.
        if (token == VALUE_NULL) {
            return listServicesResult;
        }

        while (true) {
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("ServiceIds", targetDepth)) {
                    // Moves onto the array value so that the list unmarshaller starts at its
                    // opening token.
                    context.nextToken();
                    listServicesResult.setServiceIds(new ListUnmarshaller<String>(context.getUnmarshaller(String.class)).unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // The loop ends only at a closing token that belongs to this object and brings the
                // depth back down to the starting level or less. Closings of nested arrays or
                // objects keep the loop going.
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            token = context.nextToken();
        }

        return listServicesResult;
    }

    private static ListServicesResultJsonUnmarshaller instance;

    public static ListServicesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ListServicesResultJsonUnmarshaller();
        return instance;
    }
}
