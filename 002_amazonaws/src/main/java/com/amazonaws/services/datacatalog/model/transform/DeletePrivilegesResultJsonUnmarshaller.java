/*
 * Provides the unmarshaller for DeletePrivilegesResult: unmarshall returns a newly built result
 * each call without reading the JSON context, and getInstance gives out one lazily created, shared
 * unmarshaller.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeletePrivilegesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * DeletePrivilegesResult JSON Unmarshaller
 */
public class DeletePrivilegesResultJsonUnmarshaller implements
        Unmarshaller<DeletePrivilegesResult, JsonUnmarshallerContext> {

    /**
     * Because the context is ignored, the result holds only its constructor defaults, whatever the
     * response contains.
     */
    public DeletePrivilegesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeletePrivilegesResult deletePrivilegesResult = new DeletePrivilegesResult();

        return deletePrivilegesResult;
    }

    private static DeletePrivilegesResultJsonUnmarshaller instance;

    /**
     * Creates the unmarshaller on first use and returns that object on all later calls.
     */
    public static DeletePrivilegesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeletePrivilegesResultJsonUnmarshaller();
        return instance;
    }
}
