/*
 * Supplies a DeleteFunctionResult for a delete-function response. unmarshall reads no data from
 * the JSON context and returns a freshly constructed, empty result on every call.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteFunctionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteFunctionResultJsonUnmarshaller implements Unmarshaller<DeleteFunctionResult, JsonUnmarshallerContext> {

    public DeleteFunctionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteFunctionResult deleteFunctionResult = new DeleteFunctionResult();

        return deleteFunctionResult;
    }

    private static DeleteFunctionResultJsonUnmarshaller instance;

    /**
     * Creates the instance lazily on the first call and returns that same one afterwards.
     */
    public static DeleteFunctionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteFunctionResultJsonUnmarshaller();
        return instance;
    }
}
