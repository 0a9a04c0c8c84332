/*
 * Turns the JSON reply of an associate-device call into an AssociateDeviceResult without reading
 * anything from the reply, so the returned object carries no values taken from the body.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.AssociateDeviceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a AssociateDeviceResult from the JSON reply.
 */
public class AssociateDeviceResultJsonUnmarshaller implements Unmarshaller<AssociateDeviceResult, JsonUnmarshallerContext> {

    /**
     * Does not touch the context or advance its token stream, so any body content is left unread.
     */
    public AssociateDeviceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        AssociateDeviceResult associateDeviceResult = new AssociateDeviceResult();
        return associateDeviceResult;
    }

    private static AssociateDeviceResultJsonUnmarshaller instance;

    /**
     * Creates the shared instance when a call finds the field still null, then returns that same
     * object on later calls.
     */
    public static AssociateDeviceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new AssociateDeviceResultJsonUnmarshaller();
        return instance;
    }
}
