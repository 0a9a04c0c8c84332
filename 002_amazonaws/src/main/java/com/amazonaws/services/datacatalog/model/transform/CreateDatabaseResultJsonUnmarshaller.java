/*
 * Turns a create-database response into a CreateDatabaseResult without reading the JSON context.
 * Each call returns a new, empty result object, whatever the response body holds.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreateDatabaseResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateDatabaseResultJsonUnmarshaller implements Unmarshaller<CreateDatabaseResult, JsonUnmarshallerContext> {

    public CreateDatabaseResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateDatabaseResult createDatabaseResult = new CreateDatabaseResult();

        return createDatabaseResult;
    }

    private static CreateDatabaseResultJsonUnmarshaller instance;

    /**
     * Builds the unmarshaller on first request and then hands back that same object.
     */
    public static CreateDatabaseResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateDatabaseResultJsonUnmarshaller();
        return instance;
    }
}
