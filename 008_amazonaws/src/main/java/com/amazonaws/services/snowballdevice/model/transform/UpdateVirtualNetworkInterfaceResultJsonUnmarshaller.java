/*
 * Returns a new, empty UpdateVirtualNetworkInterfaceResult for each JSON response, since
 * unmarshall reads nothing from the context. getInstance supplies one shared unmarshaller, created
 * lazily the first time it is asked for.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class UpdateVirtualNetworkInterfaceResultJsonUnmarshaller implements Unmarshaller<UpdateVirtualNetworkInterfaceResult, JsonUnmarshallerContext> {

    public UpdateVirtualNetworkInterfaceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        UpdateVirtualNetworkInterfaceResult updateVirtualNetworkInterfaceResult = new UpdateVirtualNetworkInterfaceResult();

        return updateVirtualNetworkInterfaceResult;
    }

    /**
     * Left null when the class loads and filled in by getInstance.
     */
    private static UpdateVirtualNetworkInterfaceResultJsonUnmarshaller instance;

    /**
     * Creates the unmarshaller only when instance is still null.
     */
    public static UpdateVirtualNetworkInterfaceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UpdateVirtualNetworkInterfaceResultJsonUnmarshaller();
        return instance;
    }
}
