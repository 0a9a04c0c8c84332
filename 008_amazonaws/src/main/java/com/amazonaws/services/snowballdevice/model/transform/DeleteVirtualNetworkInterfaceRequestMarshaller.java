/*
 * Writes a request that deletes a virtual network interface into the JSON body as one string field
 * holding the interface's ARN. It does so through a ProtocolMarshaller and a static binding built
 * at class load, and the shared instance keeps no per-call state. A null request is rejected, and
 * any failure while writing is rethrown as an SdkClientException carrying the cause.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceRequest;

@SdkInternalApi
public class DeleteVirtualNetworkInterfaceRequestMarshaller {

    private static final MarshallingInfo<String> VIRTUALNETWORKINTERFACEARN_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("VirtualNetworkInterfaceArn").build();

    private static final DeleteVirtualNetworkInterfaceRequestMarshaller instance = new DeleteVirtualNetworkInterfaceRequestMarshaller();

    public static DeleteVirtualNetworkInterfaceRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DeleteVirtualNetworkInterfaceRequest deleteVirtualNetworkInterfaceRequest, ProtocolMarshaller protocolMarshaller) {

        // Raised outside the try block, so it is not wrapped by the catch.
        if (deleteVirtualNetworkInterfaceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // The ARN string is passed through without any check.
            protocolMarshaller.marshall(deleteVirtualNetworkInterfaceRequest.getVirtualNetworkInterfaceArn(), VIRTUALNETWORKINTERFACEARN_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
