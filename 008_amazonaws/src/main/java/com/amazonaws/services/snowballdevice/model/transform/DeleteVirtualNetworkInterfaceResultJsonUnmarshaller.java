/*
 * Produces the result of a delete virtual network interface call. The JSON context is never read,
 * so each call yields a newly built result with nothing taken from the response. getInstance
 * creates the shared instance the first time it is called and hands back that same one afterwards.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteVirtualNetworkInterfaceResultJsonUnmarshaller
        implements
            Unmarshaller<DeleteVirtualNetworkInterfaceResult, JsonUnmarshallerContext> {

    public DeleteVirtualNetworkInterfaceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteVirtualNetworkInterfaceResult deleteVirtualNetworkInterfaceResult = new DeleteVirtualNetworkInterfaceResult();

        return deleteVirtualNetworkInterfaceResult;
    }

    private static DeleteVirtualNetworkInterfaceResultJsonUnmarshaller instance;

    public static DeleteVirtualNetworkInterfaceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteVirtualNetworkInterfaceResultJsonUnmarshaller();
        return instance;
    }
}
