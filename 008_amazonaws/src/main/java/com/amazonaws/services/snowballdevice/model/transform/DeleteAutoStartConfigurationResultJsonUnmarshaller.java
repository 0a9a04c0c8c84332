/*
 * Creates the result of a delete auto-start configuration call without reading the JSON context
 * passed in, so every call returns a fresh result holding nothing from the response. The shared
 * instance is built on the first getInstance call and returned after that.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteAutoStartConfigurationResultJsonUnmarshaller implements Unmarshaller<DeleteAutoStartConfigurationResult, JsonUnmarshallerContext> {

    public DeleteAutoStartConfigurationResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteAutoStartConfigurationResult deleteAutoStartConfigurationResult = new DeleteAutoStartConfigurationResult();

        return deleteAutoStartConfigurationResult;
    }

    private static DeleteAutoStartConfigurationResultJsonUnmarshaller instance;

    public static DeleteAutoStartConfigurationResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteAutoStartConfigurationResultJsonUnmarshaller();
        return instance;
    }
}
