/*
 * Reads a DescribeClusterBootstrap JSON reply into a result, taking only the State string.
 * unmarshall walks tokens from the context's current position, picks State one level below where
 * it began, and stops when the enclosing object or array closes back at the starting depth. A JSON
 * null gives an empty result instead of null.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a DescribeClusterBootstrapResult from the JSON reply.
 */
public class DescribeClusterBootstrapResultJsonUnmarshaller implements Unmarshaller<DescribeClusterBootstrapResult, JsonUnmarshallerContext> {

    public DescribeClusterBootstrapResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeClusterBootstrapResult describeClusterBootstrapResult = new DescribeClusterBootstrapResult();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        // Result fields sit one level deeper: starting at depth 0, only a State at depth 1
        // matches, not one nested inside another object.
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        // If the parser has not yet moved, step onto the first token.
        if (token == null)
            token = context.nextToken();
        if (token == VALUE_NULL) {
            return describeClusterBootstrapResult;
        }

        while (true) {
            // End of input also ends the loop, keeping whatever was read so far.
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("State", targetDepth)) {
                    // Moves from the field name onto its value so the String unmarshaller reads
                    // the value itself.
                    context.nextToken();
                    describeClusterBootstrapResult.setState(context.getUnmarshaller(String.class).unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // Only a closing token of the starting parent at or above the start depth ends the
                // loop; inner closings keep it going.
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            // Unrecognised fields are passed over by this step.
            token = context.nextToken();
        }

        return describeClusterBootstrapResult;
    }

    private static DescribeClusterBootstrapResultJsonUnmarshaller instance;

    public static DescribeClusterBootstrapResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeClusterBootstrapResultJsonUnmarshaller();
        return instance;
    }
}
