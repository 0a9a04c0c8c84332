/*
 * Provides the unmarshaller for DeleteUserDefinedFunctionResult: unmarshall returns a new result
 * per call and never reads the JSON context, while getInstance lazily creates one unmarshaller and
 * then keeps handing out that same object.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteUserDefinedFunctionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeleteUserDefinedFunctionResult JSON Unmarshaller
 */
public class DeleteUserDefinedFunctionResultJsonUnmarshaller implements
        Unmarshaller<DeleteUserDefinedFunctionResult, JsonUnmarshallerContext> {

    /**
     * Since the context is left unread, every call returns an equal, default-state result
     * regardless of the response body.
     */
    public DeleteUserDefinedFunctionResult unmarshall(JsonUnmarshallerContext context)
            throws Exception {
        DeleteUserDefinedFunctionResult deleteUserDefinedFunctionResult = new DeleteUserDefinedFunctionResult();

        return deleteUserDefinedFunctionResult;
    }

    private static DeleteUserDefinedFunctionResultJsonUnmarshaller instance;

    /**
     * Creates the shared unmarshaller on the first request and returns it unchanged afterwards.
     */
    public static DeleteUserDefinedFunctionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteUserDefinedFunctionResultJsonUnmarshaller();
        return instance;
    }
}
