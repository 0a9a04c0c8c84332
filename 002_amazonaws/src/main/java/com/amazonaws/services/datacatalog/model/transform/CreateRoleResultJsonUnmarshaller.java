/*
 * Turns a create-role response into a CreateRoleResult. No data is read from the JSON context, and
 * every call returns a freshly built, empty result.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreateRoleResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateRoleResultJsonUnmarshaller implements Unmarshaller<CreateRoleResult, JsonUnmarshallerContext> {

    public CreateRoleResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateRoleResult createRoleResult = new CreateRoleResult();

        return createRoleResult;
    }

    private static CreateRoleResultJsonUnmarshaller instance;

    /**
     * Creates the instance when it is first asked for and reuses it afterwards.
     */
    public static CreateRoleResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateRoleResultJsonUnmarshaller();
        return instance;
    }
}
