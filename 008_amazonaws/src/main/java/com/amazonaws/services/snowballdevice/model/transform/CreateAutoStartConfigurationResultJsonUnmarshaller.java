/*
 * Turns the JSON reply of a create-auto-start-configuration call into a
 * CreateAutoStartConfigurationResult without reading the reply, so the result carries no values
 * from the body.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a CreateAutoStartConfigurationResult from the JSON reply.
 */
public class CreateAutoStartConfigurationResultJsonUnmarshaller implements Unmarshaller<CreateAutoStartConfigurationResult, JsonUnmarshallerContext> {

    /**
     * Leaves the context's token stream where it is; nothing from the reply is consumed or copied.
     */
    public CreateAutoStartConfigurationResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateAutoStartConfigurationResult createAutoStartConfigurationResult = new CreateAutoStartConfigurationResult();
        return createAutoStartConfigurationResult;
    }

    private static CreateAutoStartConfigurationResultJsonUnmarshaller instance;

    /**
     * Creates the shared instance when a call finds the field null and returns that same object
     * afterwards.
     */
    public static CreateAutoStartConfigurationResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateAutoStartConfigurationResultJsonUnmarshaller();
        return instance;
    }
}
