/*
 * Reads an UnlockStatus from a streaming JSON context, filling only State and passing over every
 * other field. It records the depth and parent element at entry, advances token by token until the
 * matching close, and returns the filled object, or null when the value is JSON null. One instance
 * is created lazily on first request.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.UnlockStatus;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a UnlockStatus from the JSON object.
 */
public class UnlockStatusJsonUnmarshaller implements Unmarshaller<UnlockStatus, JsonUnmarshallerContext> {

    public UnlockStatus unmarshall(JsonUnmarshallerContext context) throws Exception {
        UnlockStatus unlockStatus = new UnlockStatus();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        // Only a State key one level below the entry depth is read, so entering at depth 1 reads
        // State at depth 2 but skips a State nested deeper.
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        // If the context has not been advanced yet, step onto the first token before testing it.
        if (token == null)
            token = context.nextToken();
        if (token == VALUE_NULL) {
            return null;
        }

        while (true) {
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("State", targetDepth)) {
                    context.nextToken();
                    unlockStatus.setState(context.getUnmarshaller(String.class).unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    // A closing token ends the scan only when the depth is back at or above the
                    // entry level and the last parent is unset or the entry parent, so closing an
                    // inner object does not stop it.
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            token = context.nextToken();
        }

        return unlockStatus;
    }

    private static UnlockStatusJsonUnmarshaller instance;

    public static UnlockStatusJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UnlockStatusJsonUnmarshaller();
        return instance;
    }
}
