/*
 * Produces an UpdateAutoStartConfigurationResult without reading the reply. unmarshall ignores the
 * context, consumes no tokens and returns a new empty result, so any reply body is left unparsed.
 * getInstance creates the shared instance on its first call, when none exists yet.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a UpdateAutoStartConfigurationResult from the JSON reply.
 */
public class UpdateAutoStartConfigurationResultJsonUnmarshaller implements Unmarshaller<UpdateAutoStartConfigurationResult, JsonUnmarshallerContext> {

    public UpdateAutoStartConfigurationResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        UpdateAutoStartConfigurationResult updateAutoStartConfigurationResult = new UpdateAutoStartConfigurationResult();
        return updateAutoStartConfigurationResult;
    }

    private static UpdateAutoStartConfigurationResultJsonUnmarshaller instance;

    public static UpdateAutoStartConfigurationResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UpdateAutoStartConfigurationResultJsonUnmarshaller();
        return instance;
    }
}
