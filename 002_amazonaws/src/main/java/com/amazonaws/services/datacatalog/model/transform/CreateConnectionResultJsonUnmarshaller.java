/*
 * Produces the result object for a create-connection response. unmarshall reads nothing from the
 * JSON context and always returns a new, empty CreateConnectionResult, so the body's content never
 * affects the result.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreateConnectionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateConnectionResultJsonUnmarshaller implements Unmarshaller<CreateConnectionResult, JsonUnmarshallerContext> {

    public CreateConnectionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateConnectionResult createConnectionResult = new CreateConnectionResult();

        return createConnectionResult;
    }

    private static CreateConnectionResultJsonUnmarshaller instance;

    /**
     * Created lazily on the first call and reused on later calls.
     */
    public static CreateConnectionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateConnectionResultJsonUnmarshaller();
        return instance;
    }
}
