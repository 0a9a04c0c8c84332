/*
 * Provides the unmarshaller for DeletePartitionsResult: unmarshall makes a new result per call and
 * reads nothing from the JSON context, and getInstance lazily builds and then reuses one
 * unmarshaller.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeletePartitionsResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeletePartitionsResult JSON Unmarshaller
 */
public class DeletePartitionsResultJsonUnmarshaller implements
        Unmarshaller<DeletePartitionsResult, JsonUnmarshallerContext> {

    /**
     * No token of the context is consumed, so the result keeps only what its constructor sets.
     */
    public DeletePartitionsResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeletePartitionsResult deletePartitionsResult = new DeletePartitionsResult();

        return deletePartitionsResult;
    }

    private static DeletePartitionsResultJsonUnmarshaller instance;

    /**
     * The instance is created the first time it is asked for and returned unchanged afterwards.
     */
    public static DeletePartitionsResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeletePartitionsResultJsonUnmarshaller();
        return instance;
    }
}
