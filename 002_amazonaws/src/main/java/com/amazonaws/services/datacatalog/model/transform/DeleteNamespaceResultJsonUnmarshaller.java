/*
 * Supplies the unmarshaller that yields a DeleteNamespaceResult: unmarshall never reads the JSON
 * context and hands back a fresh result on every call, while getInstance shares one unmarshaller.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteNamespaceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeleteNamespaceResult JSON Unmarshaller
 */
public class DeleteNamespaceResultJsonUnmarshaller implements Unmarshaller<DeleteNamespaceResult, JsonUnmarshallerContext> {

    /**
     * Nothing is taken from the context, so the returned object holds only its default state,
     * whatever the response carried.
     */
    public DeleteNamespaceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteNamespaceResult deleteNamespaceResult = new DeleteNamespaceResult();

        return deleteNamespaceResult;
    }

    private static DeleteNamespaceResultJsonUnmarshaller instance;

    /**
     * Builds the shared unmarshaller on the first call and returns that same object on each later
     * call.
     */
    public static DeleteNamespaceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteNamespaceResultJsonUnmarshaller();
        return instance;
    }
}
