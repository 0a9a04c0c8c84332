/*
 * Serializes an UpdateVirtualNetworkInterfaceRequest into the JSON payload. Three static bindings
 * map the interface ARN and the IP address assignment as strings, and the static IP configuration
 * as a nested structure. marshall sends them to the ProtocolMarshaller in that order. A null
 * request, or any exception raised while writing, surfaces as SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceRequest;

@SdkInternalApi
public class UpdateVirtualNetworkInterfaceRequestMarshaller {

    private static final MarshallingInfo<String> VIRTUALNETWORKINTERFACEARN_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("VirtualNetworkInterfaceArn").build();
    private static final MarshallingInfo<String> IPADDRESSASSIGNMENT_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("IpAddressAssignment").build();
    /**
     * STRUCTURED type: the value is a StructuredPojo, so it is written as a nested object under
     * StaticIpAddressConfiguration rather than as a plain value.
     */
    private static final MarshallingInfo<StructuredPojo> STATICIPADDRESSCONFIGURATION_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("StaticIpAddressConfiguration").build();

    private static final UpdateVirtualNetworkInterfaceRequestMarshaller instance = new UpdateVirtualNetworkInterfaceRequestMarshaller();

    public static UpdateVirtualNetworkInterfaceRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(UpdateVirtualNetworkInterfaceRequest updateVirtualNetworkInterfaceRequest, ProtocolMarshaller protocolMarshaller) {

        // Rejected before the try, so a null request gets this message, not the "Unable to
        // marshall" wrapper.
        if (updateVirtualNetworkInterfaceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(updateVirtualNetworkInterfaceRequest.getVirtualNetworkInterfaceArn(), VIRTUALNETWORKINTERFACEARN_BINDING);
            protocolMarshaller.marshall(updateVirtualNetworkInterfaceRequest.getIpAddressAssignment(), IPADDRESSASSIGNMENT_BINDING);
            protocolMarshaller.marshall(updateVirtualNetworkInterfaceRequest.getStaticIpAddressConfiguration(), STATICIPADDRESSCONFIGURATION_BINDING);
        } catch (Exception e) {
            // Any checked or unchecked exception from the three writes lands here; the cause is
            // kept and its message appended to the fixed prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
