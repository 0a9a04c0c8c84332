/*
 * Writes an UnlockClusterRequest into a JSON request body through a ProtocolMarshaller. Four
 * static bindings tie each getter's value to a payload member name and a marshalling type.
 * marshall feeds them in a fixed order: ManifestSecret, AuthenticationChallenge,
 * DeviceIpAddresses, DeviceDiscoveryStrategy. Any exception raised while writing is rethrown as
 * SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.UnlockClusterRequest;

import java.util.List;
import java.util.Map;

@SdkInternalApi
public class UnlockClusterRequestMarshaller {

    /**
     * Each binding pairs a MarshallingType with a payload location and a member name; the
     * ProtocolMarshaller writes the value under exactly this key, so renaming it changes the JSON
     * sent.
     */
    private static final MarshallingInfo<String> MANIFESTSECRET_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ManifestSecret").build();
    /**
     * Raw Map type: the binding only says the value goes out as a map, and no key or value types
     * are checked here.
     */
    private static final MarshallingInfo<Map> AUTHENTICATIONCHALLENGE_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthenticationChallenge").build();
    private static final MarshallingInfo<List> DEVICEIPADDRESSES_BINDING = MarshallingInfo.builder(MarshallingType.LIST).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("DeviceIpAddresses").build();
    private static final MarshallingInfo<String> DEVICEDISCOVERYSTRATEGY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("DeviceDiscoveryStrategy").build();

    private static final UnlockClusterRequestMarshaller instance = new UnlockClusterRequestMarshaller();

    public static UnlockClusterRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(UnlockClusterRequest unlockClusterRequest, ProtocolMarshaller protocolMarshaller) {

        // A null request is rejected before any field is written, so the ProtocolMarshaller
        // receives no partial output.
        if (unlockClusterRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(unlockClusterRequest.getManifestSecret(), MANIFESTSECRET_BINDING);
            protocolMarshaller.marshall(unlockClusterRequest.getAuthenticationChallenge(), AUTHENTICATIONCHALLENGE_BINDING);
            protocolMarshaller.marshall(unlockClusterRequest.getDeviceIpAddresses(), DEVICEIPADDRESSES_BINDING);
            protocolMarshaller.marshall(unlockClusterRequest.getDeviceDiscoveryStrategy(), DEVICEDISCOVERYSTRATEGY_BINDING);
        } catch (Exception e) {
            // The cause is kept and its message appended, so a failure with message "bad value"
            // surfaces as "Unable to marshall request to JSON: bad value".
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
