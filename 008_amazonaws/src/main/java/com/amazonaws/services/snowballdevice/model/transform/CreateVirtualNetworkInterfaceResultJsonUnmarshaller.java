/*
 * Turns the JSON reply of a create-virtual-network-interface call into a
 * CreateVirtualNetworkInterfaceResult without reading the reply, so the result holds no values
 * taken from the body.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a CreateVirtualNetworkInterfaceResult from the JSON reply.
 */
public class CreateVirtualNetworkInterfaceResultJsonUnmarshaller implements Unmarshaller<CreateVirtualNetworkInterfaceResult, JsonUnmarshallerContext> {

    /**
     * The context is never read or advanced, so whatever the reply holds is left unconsumed.
     */
    public CreateVirtualNetworkInterfaceResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        CreateVirtualNetworkInterfaceResult createVirtualNetworkInterfaceResult = new CreateVirtualNetworkInterfaceResult();
        return createVirtualNetworkInterfaceResult;
    }

    private static CreateVirtualNetworkInterfaceResultJsonUnmarshaller instance;

    /**
     * Creates the shared instance when a call finds the field null, then returns that same object
     * on later calls.
     */
    public static CreateVirtualNetworkInterfaceResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new CreateVirtualNetworkInterfaceResultJsonUnmarshaller();
        return instance;
    }
}
