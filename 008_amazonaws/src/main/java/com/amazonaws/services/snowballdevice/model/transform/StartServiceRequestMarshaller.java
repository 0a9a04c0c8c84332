/*
 * Writes a StartService request into the JSON body: the ServiceId string and the
 * VirtualNetworkInterfaceArns list, each through its own fixed payload binding. The protocol
 * marshaller passed in does the actual writing.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.StartServiceRequest;
import java.util.List;

/**
 * Writes the members of a request of StartService to the JSON body.
 */
@SdkInternalApi
public class StartServiceRequestMarshaller {

    private static final MarshallingInfo<String> SERVICEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ServiceId").build();
    /**
     * Marked LIST so that the protocol marshaller writes the value as a list under
     * VirtualNetworkInterfaceArns.
     */
    private static final MarshallingInfo<List> VIRTUALNETWORKINTERFACEARNS_BINDING = MarshallingInfo.builder(MarshallingType.LIST)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("VirtualNetworkInterfaceArns").build();

    private static final StartServiceRequestMarshaller instance = new StartServiceRequestMarshaller();

    public static StartServiceRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(StartServiceRequest startServiceRequest, ProtocolMarshaller protocolMarshaller) {
        if (startServiceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // ServiceId is written before the list. The getters' values are passed as they are,
            // with null handling left to the protocol marshaller.
            protocolMarshaller.marshall(startServiceRequest.getServiceId(), SERVICEID_BINDING);
            protocolMarshaller.marshall(startServiceRequest.getVirtualNetworkInterfaceArns(), VIRTUALNETWORKINTERFACEARNS_BINDING);
        } catch (Exception e) {
            // Any exception from either write is wrapped, and the cause is kept.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
