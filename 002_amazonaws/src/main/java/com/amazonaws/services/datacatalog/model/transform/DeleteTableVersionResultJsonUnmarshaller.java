/*
 * Provides the unmarshaller for DeleteTableVersionResult: unmarshall creates a new result on every
 * call without consuming the JSON context, and getInstance returns one shared unmarshaller built
 * when first requested.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteTableVersionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeleteTableVersionResult JSON Unmarshaller
 */
public class DeleteTableVersionResultJsonUnmarshaller implements
        Unmarshaller<DeleteTableVersionResult, JsonUnmarshallerContext> {

    /**
     * No field is read from the context, so the returned result carries only what its constructor
     * sets.
     */
    public DeleteTableVersionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteTableVersionResult deleteTableVersionResult = new DeleteTableVersionResult();

        return deleteTableVersionResult;
    }

    private static DeleteTableVersionResultJsonUnmarshaller instance;

    /**
     * The first call builds the unmarshaller; each later call returns that same object.
     */
    public static DeleteTableVersionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteTableVersionResultJsonUnmarshaller();
        return instance;
    }
}
