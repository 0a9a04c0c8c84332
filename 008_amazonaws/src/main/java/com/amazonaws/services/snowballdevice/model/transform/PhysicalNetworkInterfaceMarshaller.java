/*
 * Writes a PhysicalNetworkInterface to the JSON body as a single string field,
 * PhysicalNetworkInterfaceId. It uses a fixed binding that tells the protocol marshaller the field
 * name and that the field goes in the payload.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.PhysicalNetworkInterface;

/**
 * Writes the members of a PhysicalNetworkInterface to the JSON body.
 */
@SdkInternalApi
public class PhysicalNetworkInterfaceMarshaller {

    /**
     * Static, so the binding is built once and reused for every interface written.
     */
    private static final MarshallingInfo<String> PHYSICALNETWORKINTERFACEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PhysicalNetworkInterfaceId").build();

    private static final PhysicalNetworkInterfaceMarshaller instance = new PhysicalNetworkInterfaceMarshaller();

    public static PhysicalNetworkInterfaceMarshaller getInstance() {
        return instance;
    }

    public void marshall(PhysicalNetworkInterface physicalNetworkInterface, ProtocolMarshaller protocolMarshaller) {
        if (physicalNetworkInterface == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // The getter's value is passed as it is; how a null id is handled is left to the
            // protocol marshaller.
            protocolMarshaller.marshall(physicalNetworkInterface.getPhysicalNetworkInterfaceId(), PHYSICALNETWORKINTERFACEID_BINDING);
        } catch (Exception e) {
            // Any failure while writing is rethrown as SdkClientException with the cause attached.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
