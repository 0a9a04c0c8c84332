/*
 * Turns a request that creates a virtual network interface into JSON body fields. Three getter
 * values are passed to a ProtocolMarshaller, each with a static binding naming its wire type and
 * field. The bindings and the shared instance are built once at class load. A null request is
 * refused, and failures during writing come back as an SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceRequest;

@SdkInternalApi
public class CreateVirtualNetworkInterfaceRequestMarshaller {

    private static final MarshallingInfo<String> PHYSICALNETWORKINTERFACEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("PhysicalNetworkInterfaceId").build();
    private static final MarshallingInfo<String> IPADDRESSASSIGNMENT_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("IpAddressAssignment").build();
    /**
     * STRUCTURED, so the static IP configuration object is written as a nested structure rather
     * than as a string like the other two fields.
     */
    private static final MarshallingInfo<StructuredPojo> STATICIPADDRESSCONFIGURATION_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("StaticIpAddressConfiguration").build();

    private static final CreateVirtualNetworkInterfaceRequestMarshaller instance = new CreateVirtualNetworkInterfaceRequestMarshaller();

    public static CreateVirtualNetworkInterfaceRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CreateVirtualNetworkInterfaceRequest createVirtualNetworkInterfaceRequest, ProtocolMarshaller protocolMarshaller) {

        // Outside the try, so this exception is not rewrapped by the catch below.
        if (createVirtualNetworkInterfaceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Written in this order with values taken as they are from the getters. No check here
            // ties the static configuration to the assignment value.
            protocolMarshaller.marshall(createVirtualNetworkInterfaceRequest.getPhysicalNetworkInterfaceId(), PHYSICALNETWORKINTERFACEID_BINDING);
            protocolMarshaller.marshall(createVirtualNetworkInterfaceRequest.getIpAddressAssignment(), IPADDRESSASSIGNMENT_BINDING);
            protocolMarshaller.marshall(createVirtualNetworkInterfaceRequest.getStaticIpAddressConfiguration(), STATICIPADDRESSCONFIGURATION_BINDING);
        } catch (Exception e) {
            // Keeps the original exception as the cause and adds its message after the fixed
            // prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
