/*
 * Supplies CreateFunctionResult objects for create-function responses. unmarshall ignores the JSON
 * context entirely and returns a fresh, empty result each time it is called.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreateFunctionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateFunctionResultJsonUnmarshaller implements Unmarshaller<CreateFunctionResult, JsonUnmarshallerContext> {

    public CreateFunctionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateFunctionResult createFunctionResult = new CreateFunctionResult();

        return createFunctionResult;
    }

    private static CreateFunctionResultJsonUnmarshaller instance;

    /**
     * Creates the instance lazily the first time it is needed, then returns the stored one.
     */
    public static CreateFunctionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateFunctionResultJsonUnmarshaller();
        return instance;
    }
}
