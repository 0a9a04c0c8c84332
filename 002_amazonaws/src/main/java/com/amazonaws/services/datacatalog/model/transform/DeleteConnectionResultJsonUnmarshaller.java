/*
 * Creates a DeleteConnectionResult for a delete-connection response. unmarshall ignores the JSON
 * context and always returns a new, empty result object, so the body's content never changes it.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteConnectionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteConnectionResultJsonUnmarshaller implements Unmarshaller<DeleteConnectionResult, JsonUnmarshallerContext> {

    public DeleteConnectionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteConnectionResult deleteConnectionResult = new DeleteConnectionResult();

        return deleteConnectionResult;
    }

    private static DeleteConnectionResultJsonUnmarshaller instance;

    /**
     * Builds the unmarshaller lazily on first use and then returns that same instance.
     */
    public static DeleteConnectionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteConnectionResultJsonUnmarshaller();
        return instance;
    }
}
