/*
 * Maps a create-namespace response to a CreateNamespaceResult. No field is taken from the JSON
 * context, so every call yields a new, empty result whatever the response body contains.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreateNamespaceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateNamespaceResultJsonUnmarshaller implements Unmarshaller<CreateNamespaceResult, JsonUnmarshallerContext> {

    public CreateNamespaceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateNamespaceResult createNamespaceResult = new CreateNamespaceResult();

        return createNamespaceResult;
    }

    private static CreateNamespaceResultJsonUnmarshaller instance;

    /**
     * Creates the unmarshaller lazily on the first call and returns that same object on every
     * later call.
     */
    public static CreateNamespaceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateNamespaceResultJsonUnmarshaller();
        return instance;
    }
}
