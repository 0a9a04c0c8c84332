/*
 * Supplies a CreateUserDefinedFunctionResult for each create-user-defined-function response.
 * unmarshall does not touch the JSON context, so the returned object is always new and empty,
 * whatever the service sent back in the body.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreateUserDefinedFunctionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateUserDefinedFunctionResultJsonUnmarshaller implements
        Unmarshaller<CreateUserDefinedFunctionResult, JsonUnmarshallerContext> {

    public CreateUserDefinedFunctionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateUserDefinedFunctionResult createUserDefinedFunctionResult = new CreateUserDefinedFunctionResult();

        return createUserDefinedFunctionResult;
    }

    private static CreateUserDefinedFunctionResultJsonUnmarshaller instance;

    /**
     * Builds this unmarshaller lazily on the first call and returns that same object on every
     * later call.
     */
    public static CreateUserDefinedFunctionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateUserDefinedFunctionResultJsonUnmarshaller();
        return instance;
    }
}
