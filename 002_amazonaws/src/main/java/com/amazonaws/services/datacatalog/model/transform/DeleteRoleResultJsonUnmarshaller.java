/*
 * Provides the unmarshaller for DeleteRoleResult: each unmarshall call yields a new result and
 * reads nothing from the JSON context, while getInstance lazily builds and then reuses one
 * unmarshaller.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteRoleResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeleteRoleResult JSON Unmarshaller
 */
public class DeleteRoleResultJsonUnmarshaller implements
        Unmarshaller<DeleteRoleResult, JsonUnmarshallerContext> {

    /**
     * The context is not consulted, so the returned result is always in its default state.
     */
    public DeleteRoleResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteRoleResult deleteRoleResult = new DeleteRoleResult();

        return deleteRoleResult;
    }

    private static DeleteRoleResultJsonUnmarshaller instance;

    /**
     * The instance is built on the first call and reused by each call after it.
     */
    public static DeleteRoleResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteRoleResultJsonUnmarshaller();
        return instance;
    }
}
