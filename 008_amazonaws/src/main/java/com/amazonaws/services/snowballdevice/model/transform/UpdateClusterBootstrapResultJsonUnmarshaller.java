/*
 * Creates an UpdateClusterBootstrapResult from a JSON response context without reading any
 * members, so each unmarshall returns a fresh empty result. getInstance keeps a single
 * unmarshaller, built on the first call.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class UpdateClusterBootstrapResultJsonUnmarshaller implements Unmarshaller<UpdateClusterBootstrapResult, JsonUnmarshallerContext> {

    public UpdateClusterBootstrapResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        UpdateClusterBootstrapResult updateClusterBootstrapResult = new UpdateClusterBootstrapResult();

        return updateClusterBootstrapResult;
    }

    private static UpdateClusterBootstrapResultJsonUnmarshaller instance;

    /**
     * The first call stores a new unmarshaller in instance; every later call returns that same
     * object.
     */
    public static UpdateClusterBootstrapResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UpdateClusterBootstrapResultJsonUnmarshaller();
        return instance;
    }
}
