/*
 * Returns a new RebootDeviceResult for each reboot-device response without reading the context, so
 * no response data reaches the result.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.RebootDeviceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reboot Device Result JSON Unmarshaller
 */
public class RebootDeviceResultJsonUnmarshaller implements Unmarshaller<RebootDeviceResult, JsonUnmarshallerContext> {

    public RebootDeviceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        RebootDeviceResult rebootDeviceResult = new RebootDeviceResult();

        return rebootDeviceResult;
    }

    /**
     * Set on the first getInstance call.
     */
    private static RebootDeviceResultJsonUnmarshaller instance;

    public static RebootDeviceResultJsonUnmarshaller getInstance() {
        // Created only when first requested, then returned unchanged on every call.
        if (instance == null)
            instance = new RebootDeviceResultJsonUnmarshaller();
        return instance;
    }
}
