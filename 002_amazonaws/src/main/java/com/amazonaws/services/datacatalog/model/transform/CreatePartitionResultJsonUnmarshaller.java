/*
 * Produces a CreatePartitionResult for a create-partition response. unmarshall never reads from
 * the JSON context and simply returns a newly constructed, empty result on each call.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.CreatePartitionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreatePartitionResultJsonUnmarshaller implements Unmarshaller<CreatePartitionResult, JsonUnmarshallerContext> {

    public CreatePartitionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreatePartitionResult createPartitionResult = new CreatePartitionResult();

        return createPartitionResult;
    }

    private static CreatePartitionResultJsonUnmarshaller instance;

    /**
     * Builds the single unmarshaller on demand the first time and reuses it on later calls.
     */
    public static CreatePartitionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreatePartitionResultJsonUnmarshaller();
        return instance;
    }
}
