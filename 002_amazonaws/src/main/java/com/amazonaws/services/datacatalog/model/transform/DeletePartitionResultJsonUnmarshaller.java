/*
 * Provides the unmarshaller for DeletePartitionResult: each unmarshall call creates a new result
 * without touching the JSON context, and getInstance returns one lazily built, shared
 * unmarshaller.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeletePartitionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeletePartitionResult JSON Unmarshaller
 */
public class DeletePartitionResultJsonUnmarshaller implements
        Unmarshaller<DeletePartitionResult, JsonUnmarshallerContext> {

    /**
     * The context goes unread, so two calls on different responses give equal, default-state
     * results.
     */
    public DeletePartitionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeletePartitionResult deletePartitionResult = new DeletePartitionResult();

        return deletePartitionResult;
    }

    private static DeletePartitionResultJsonUnmarshaller instance;

    /**
     * The first call creates the instance; every later call reuses it.
     */
    public static DeletePartitionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeletePartitionResultJsonUnmarshaller();
        return instance;
    }
}
