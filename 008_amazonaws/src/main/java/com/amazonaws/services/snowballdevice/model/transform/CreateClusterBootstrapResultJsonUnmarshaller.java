/*
 * Builds the result of a cluster bootstrap creation call without reading the JSON context it is
 * given, so every call returns a newly constructed result. getInstance creates the shared instance
 * on first use and returns it afterwards.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.CreateClusterBootstrapResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class CreateClusterBootstrapResultJsonUnmarshaller implements Unmarshaller<CreateClusterBootstrapResult, JsonUnmarshallerContext> {

    public CreateClusterBootstrapResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateClusterBootstrapResult createClusterBootstrapResult = new CreateClusterBootstrapResult();

        return createClusterBootstrapResult;
    }

    private static CreateClusterBootstrapResultJsonUnmarshaller instance;

    public static CreateClusterBootstrapResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateClusterBootstrapResultJsonUnmarshaller();
        return instance;
    }
}
