/*
 * Reads a KeyModesOfUse value by passing over its JSON tokens until the structure that was open at
 * entry closes, then returns a new empty object; a JSON null yields null.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import com.amazonaws.services.magnusdataplane.model.KeyModesOfUse;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a KeyModesOfUse object. It has no members, so the object's tokens are only skipped.
 */
public class KeyModesOfUseJsonUnmarshaller implements Unmarshaller<KeyModesOfUse, JsonUnmarshallerContext> {

    private static final KeyModesOfUseJsonUnmarshaller instance = new KeyModesOfUseJsonUnmarshaller();

    public static KeyModesOfUseJsonUnmarshaller getInstance() {
        return instance;
    }

    @Override
    public KeyModesOfUse unmarshall(JsonUnmarshallerContext context) throws Exception {
        // Depth and parent element are saved at entry so the loop can tell the closing token of
        // this value apart from closing tokens of anything nested inside it.
        int originalDepth = context.getCurrentDepth();
        String currentParentElement = context.getCurrentParentElement();
        JsonToken token = context.getCurrentToken();
        // If the parser has not yet been positioned, one token is read so that the null check and
        // the loop see real input.
        if (token == null)
            token = context.nextToken();
        // A JSON null maps to a null reference, not to an empty KeyModesOfUse.
        if (token == VALUE_NULL)
            return null;
        while (token != null) {
            if (token == END_ARRAY || token == END_OBJECT) {
                // Stops only on a closing token whose parent is null or matches the saved parent
                // and whose depth is at or below the saved depth; for example, with originalDepth
                // 1, an END_OBJECT at depth 2 is passed over, while one at depth 1 stops the loop.
                if ((context.getLastParsedParentElement() == null || context.getLastParsedParentElement().equals(currentParentElement))
                        && context.getCurrentDepth() <= originalDepth)
                    break;
            }
            // The stopping token is not consumed, because the loop breaks before this call; if the
            // input runs out, the loop ends on a null token.
            token = context.nextToken();
        }
        // A new empty object is returned whether the loop stopped on the matching closing token or
        // ran out of input.
        return new KeyModesOfUse();
    }
}
