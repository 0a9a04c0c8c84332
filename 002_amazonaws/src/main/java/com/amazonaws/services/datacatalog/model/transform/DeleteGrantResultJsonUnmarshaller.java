/*
 * Maps a delete-grant response to a DeleteGrantResult. Because the JSON context is never
 * consulted, each call returns a new, empty result whatever the body contains.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteGrantResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteGrantResultJsonUnmarshaller implements Unmarshaller<DeleteGrantResult, JsonUnmarshallerContext> {

    public DeleteGrantResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteGrantResult deleteGrantResult = new DeleteGrantResult();

        return deleteGrantResult;
    }

    private static DeleteGrantResultJsonUnmarshaller instance;

    /**
     * Builds the single unmarshaller on demand and reuses it on later calls.
     */
    public static DeleteGrantResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteGrantResultJsonUnmarshaller();
        return instance;
    }
}
