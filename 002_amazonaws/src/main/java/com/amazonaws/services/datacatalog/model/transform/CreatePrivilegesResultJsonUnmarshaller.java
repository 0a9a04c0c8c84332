/*
 * Creates a CreatePrivilegesResult for a create-privileges response. unmarshall reads nothing from
 * the JSON context and hands back a new, empty result each time.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreatePrivilegesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreatePrivilegesResultJsonUnmarshaller implements Unmarshaller<CreatePrivilegesResult, JsonUnmarshallerContext> {

    public CreatePrivilegesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreatePrivilegesResult createPrivilegesResult = new CreatePrivilegesResult();

        return createPrivilegesResult;
    }

    private static CreatePrivilegesResultJsonUnmarshaller instance;

    /**
     * Builds the unmarshaller lazily on first use and afterwards returns the stored instance.
     */
    public static CreatePrivilegesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreatePrivilegesResultJsonUnmarshaller();
        return instance;
    }
}
