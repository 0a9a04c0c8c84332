/*
 * Writes a request that creates an auto-start configuration into JSON body fields. Five getter
 * values are passed to a ProtocolMarshaller, each with a static binding that fixes its wire type
 * and field name. The bindings and the single shared instance are built once at class load and
 * hold no per-call state. A null request is rejected first, and any failure while writing is
 * rethrown as an SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationRequest;

@SdkInternalApi
public class CreateAutoStartConfigurationRequestMarshaller {

    private static final MarshallingInfo<String> PHYSICALCONNECTORTYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("PhysicalConnectorType").build();
    private static final MarshallingInfo<String> IPADDRESSASSIGNMENT_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("IpAddressAssignment").build();
    /**
     * Unlike the other four bindings, this one is STRUCTURED, so the static IP configuration
     * object is handed over as a nested structure rather than as a single string value.
     */
    private static final MarshallingInfo<StructuredPojo> STATICIPADDRESSCONFIGURATION_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("StaticIpAddressConfiguration").build();
    private static final MarshallingInfo<String> LAUNCHTEMPLATEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("LaunchTemplateId")
            .build();
    private static final MarshallingInfo<String> LAUNCHTEMPLATEVERSION_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("LaunchTemplateVersion").build();

    private static final CreateAutoStartConfigurationRequestMarshaller instance = new CreateAutoStartConfigurationRequestMarshaller();

    public static CreateAutoStartConfigurationRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CreateAutoStartConfigurationRequest createAutoStartConfigurationRequest, ProtocolMarshaller protocolMarshaller) {

        // Checked outside the try, so the caller gets this message rather than the wrapped JSON
        // one.
        if (createAutoStartConfigurationRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Values are passed straight from the getters in this order. Nothing here relates the
            // presence of the static IP configuration to the chosen address assignment.
            protocolMarshaller.marshall(createAutoStartConfigurationRequest.getPhysicalConnectorType(), PHYSICALCONNECTORTYPE_BINDING);
            protocolMarshaller.marshall(createAutoStartConfigurationRequest.getIpAddressAssignment(), IPADDRESSASSIGNMENT_BINDING);
            protocolMarshaller.marshall(createAutoStartConfigurationRequest.getStaticIpAddressConfiguration(), STATICIPADDRESSCONFIGURATION_BINDING);
            protocolMarshaller.marshall(createAutoStartConfigurationRequest.getLaunchTemplateId(), LAUNCHTEMPLATEID_BINDING);
            protocolMarshaller.marshall(createAutoStartConfigurationRequest.getLaunchTemplateVersion(), LAUNCHTEMPLATEVERSION_BINDING);
        } catch (Exception e) {
            // Wraps any exception from the getters or the protocol marshaller, keeping it as the
            // cause and appending its message to the fixed prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
