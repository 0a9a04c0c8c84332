/*
 * Yields a CreatePartitionsResult for a batch create-partitions response. The JSON context is
 * never consulted, so each call returns a new, empty result regardless of the response body.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreatePartitionsResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreatePartitionsResultJsonUnmarshaller implements Unmarshaller<CreatePartitionsResult, JsonUnmarshallerContext> {

    public CreatePartitionsResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreatePartitionsResult createPartitionsResult = new CreatePartitionsResult();

        return createPartitionsResult;
    }

    private static CreatePartitionsResultJsonUnmarshaller instance;

    /**
     * Creates the instance on the first request and then returns that cached object.
     */
    public static CreatePartitionsResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreatePartitionsResultJsonUnmarshaller();
        return instance;
    }
}
