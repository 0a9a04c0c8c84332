/*
 * Yields an UnlockDeviceResult for a JSON response by returning a new empty result without reading
 * the context; getInstance builds one unmarshaller on first use and returns it from then on.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.UnlockDeviceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class UnlockDeviceResultJsonUnmarshaller implements Unmarshaller<UnlockDeviceResult, JsonUnmarshallerContext> {

    public UnlockDeviceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        UnlockDeviceResult unlockDeviceResult = new UnlockDeviceResult();

        return unlockDeviceResult;
    }

    /**
     * Null until the first getInstance call.
     */
    private static UnlockDeviceResultJsonUnmarshaller instance;

    public static UnlockDeviceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UnlockDeviceResultJsonUnmarshaller();
        return instance;
    }
}
