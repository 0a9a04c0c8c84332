/*
 * Reads a DescribeDevice JSON reply into a result holding a DeviceId string and an UnlockStatus
 * object. unmarshall walks tokens from the current position, picks those two fields one level
 * below the start, and hands UnlockStatus to UnlockStatusJsonUnmarshaller. The loop ends when the
 * enclosing object or array closes back at the starting depth or input runs out. A JSON null
 * yields an empty result.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a DescribeDeviceResult from the JSON reply.
 */
public class DescribeDeviceResultJsonUnmarshaller implements Unmarshaller<DescribeDeviceResult, JsonUnmarshallerContext> {

    public DescribeDeviceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DescribeDeviceResult describeDeviceResult = new DescribeDeviceResult();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        // Only fields one level below the start count: starting at depth 0, DeviceId at depth 1 is
        // taken, while a DeviceId inside a nested object is not.
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        // Step onto the first token if parsing has not started yet.
        if (token == null)
            token = context.nextToken();
        if (token == VALUE_NULL) {
            return describeDeviceResult;
        }

        while (true) {
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("DeviceId", targetDepth)) {
                    // Moves past the field name so the String unmarshaller sees the value.
                    context.nextToken();
                    describeDeviceResult.setDeviceId(context.getUnmarshaller(String.class).unmarshall(context));
                }
                // Checked separately from DeviceId, so fields may come in either order.
                if (context.testExpression("UnlockStatus", targetDepth)) {
                    context.nextToken();
                    // The nested object is read by its own unmarshaller, which advances the shared
                    // context.
                    describeDeviceResult.setUnlockStatus(UnlockStatusJsonUnmarshaller.getInstance().unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // Ends the loop only when the closing token belongs to the starting parent and
                // depth is back at or above where unmarshall began.
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            // Unmatched fields are skipped as the loop moves on.
            token = context.nextToken();
        }

        return describeDeviceResult;
    }

    private static DescribeDeviceResultJsonUnmarshaller instance;

    public static DescribeDeviceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DescribeDeviceResultJsonUnmarshaller();
        return instance;
    }
}
