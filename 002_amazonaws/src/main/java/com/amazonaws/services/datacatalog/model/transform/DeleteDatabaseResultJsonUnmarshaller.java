/*
 * Turns a delete-database response into a DeleteDatabaseResult. The JSON context is never read,
 * and each call returns a new, empty result regardless of the response body.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteDatabaseResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteDatabaseResultJsonUnmarshaller implements Unmarshaller<DeleteDatabaseResult, JsonUnmarshallerContext> {

    public DeleteDatabaseResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteDatabaseResult deleteDatabaseResult = new DeleteDatabaseResult();

        return deleteDatabaseResult;
    }

    private static DeleteDatabaseResultJsonUnmarshaller instance;

    /**
     * Builds the unmarshaller when first requested and then returns the stored object.
     */
    public static DeleteDatabaseResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteDatabaseResultJsonUnmarshaller();
        return instance;
    }
}
