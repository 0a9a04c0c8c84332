/*
 * Turns a disassociate-device response into a DisassociateDeviceResult without reading anything
 * from the JSON context, so each call returns a new, empty result.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DisassociateDeviceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Disassociate Device Result JSON Unmarshaller
 */
public class DisassociateDeviceResultJsonUnmarshaller implements
        Unmarshaller<DisassociateDeviceResult, JsonUnmarshallerContext> {

    public DisassociateDeviceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DisassociateDeviceResult disassociateDeviceResult = new DisassociateDeviceResult();

        return disassociateDeviceResult;
    }

    /**
     * Stays null until the first getInstance call.
     */
    private static DisassociateDeviceResultJsonUnmarshaller instance;

    public static DisassociateDeviceResultJsonUnmarshaller getInstance() {
        // Created lazily on first use; every later call returns the same object.
        if (instance == null)
            instance = new DisassociateDeviceResultJsonUnmarshaller();
        return instance;
    }
}
