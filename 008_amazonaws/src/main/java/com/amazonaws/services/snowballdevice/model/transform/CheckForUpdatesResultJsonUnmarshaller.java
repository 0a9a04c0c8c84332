/*
 * Reads a CheckForUpdatesResult from a JSON reply by walking the context's token stream, picking
 * out the InstalledVersion and LatestVersion strings that sit one level below the starting depth.
 * Each value is converted by the String unmarshaller obtained from the context. The walk ends when
 * the object enclosing the start is closed or the stream runs out.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import static com.fasterxml.jackson.core.JsonToken.*;

import com.amazonaws.services.snowballdevice.model.CheckForUpdatesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a CheckForUpdatesResult from the JSON reply.
 */
public class CheckForUpdatesResultJsonUnmarshaller implements Unmarshaller<CheckForUpdatesResult, JsonUnmarshallerContext> {

    public CheckForUpdatesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CheckForUpdatesResult checkForUpdatesResult = new CheckForUpdatesResult();

        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        // Result fields lie one level deeper than where parsing began; starting at depth 0, keys
        // are matched only at depth 1, so a key of the same name nested deeper is skipped.
        int targetDepth = originalDepth + 1;

        JsonToken token = context.getCurrentToken();
        // When no token has been read yet, the first one is fetched here so the checks below have
        // something to test.
        if (token == null)
            token = context.nextToken();
        if (token == VALUE_NULL) {
            // A JSON null gives back an empty result object, not null.
            return checkForUpdatesResult;
        }

        while (true) {
            if (token == null)
                break;

            if (token == FIELD_NAME || token == START_OBJECT) {
                if (context.testExpression("InstalledVersion", targetDepth)) {
                    // Moves from the field name onto its value before the String unmarshaller
                    // reads it.
                    context.nextToken();
                    checkForUpdatesResult.setInstalledVersion(context.getUnmarshaller(String.class).unmarshall(context));
                }
                if (context.testExpression("LatestVersion", targetDepth)) {
                    context.nextToken();
                    checkForUpdatesResult.setLatestVersion(context.getUnmarshaller(String.class).unmarshall(context));
                }
            } else if (token == END_ARRAY || token == END_OBJECT) {
                // The loop stops only on a closing token that leaves the depth at or above the
                // starting level within the same parent, or when nextToken returns null at the end
                // of input.
                if (context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement)) {
                    if (context.getCurrentDepth() <= originalDepth)
                        break;
                }
            }
            token = context.nextToken();
        }

        return checkForUpdatesResult;
    }

    private static CheckForUpdatesResultJsonUnmarshaller instance;

    /**
     * Creates the shared instance when a call finds the field null, then keeps returning it.
     */
    public static CheckForUpdatesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CheckForUpdatesResultJsonUnmarshaller();
        return instance;
    }
}
