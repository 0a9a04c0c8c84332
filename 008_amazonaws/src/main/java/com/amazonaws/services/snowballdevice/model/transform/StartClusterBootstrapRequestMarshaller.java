/*
 * Writes a cluster bootstrap request into a JSON payload. The unlock token, manifest secret and
 * coordinator device ID go as strings, the authentication challenge and DeviceIpAddresses as maps,
 * and the seed device IDs as a list. Each getter's value is paired with a static binding that
 * names its payload member; the bindings and the shared instance are created once at class load.
 * marshall needs a non-null request, and any exception during writing is rethrown as an
 * SdkClientException that carries the cause.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.StartClusterBootstrapRequest;

import java.util.List;
import java.util.Map;

/**
 * StartClusterBootstrapRequest Marshaller
 */
@SdkInternalApi
public class StartClusterBootstrapRequestMarshaller {

    /**
     * String bindings write the getter's value under the given member name.
     */
    private static final MarshallingInfo<String> UNLOCKTOKEN_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("UnlockToken").build();
    private static final MarshallingInfo<String> MANIFESTSECRET_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ManifestSecret").build();
    /**
     * Map bindings write the whole map under one member; the raw Map type leaves key and value
     * handling to the protocol marshaller.
     */
    private static final MarshallingInfo<Map> AUTHENTICATIONCHALLENGE_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthenticationChallenge").build();
    private static final MarshallingInfo<String> COORDINATORDEVICEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CoordinatorDeviceId").build();
    /**
     * A second map binding, used the same way as the challenge but under DeviceIpAddresses.
     */
    private static final MarshallingInfo<Map> DEVICEIPADDRESSES_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("DeviceIpAddresses").build();
    /**
     * The LIST type makes the protocol marshaller write SeedDeviceIds as a JSON array.
     */
    private static final MarshallingInfo<List> SEEDDEVICEIDS_BINDING = MarshallingInfo.builder(MarshallingType.LIST)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("SeedDeviceIds").build();

    /**
     * Created once at class load and shared by every caller through getInstance.
     */
    private static final StartClusterBootstrapRequestMarshaller instance = new StartClusterBootstrapRequestMarshaller();

    public static StartClusterBootstrapRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(StartClusterBootstrapRequest startClusterBootstrapRequest, ProtocolMarshaller protocolMarshaller) {

        // Checked before the try block, so a null request fails with this message and nothing is
        // written.
        if (startClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Members are written in this order, with each value passed as the getter returns it,
            // null included. If one call throws, the calls already made are not undone and the
            // rest are skipped.
            protocolMarshaller.marshall(startClusterBootstrapRequest.getUnlockToken(), UNLOCKTOKEN_BINDING);
            protocolMarshaller.marshall(startClusterBootstrapRequest.getManifestSecret(), MANIFESTSECRET_BINDING);
            protocolMarshaller.marshall(startClusterBootstrapRequest.getAuthenticationChallenge(), AUTHENTICATIONCHALLENGE_BINDING);
            protocolMarshaller.marshall(startClusterBootstrapRequest.getCoordinatorDeviceId(), COORDINATORDEVICEID_BINDING);
            protocolMarshaller.marshall(startClusterBootstrapRequest.getDeviceIpAddresses(), DEVICEIPADDRESSES_BINDING);
            protocolMarshaller.marshall(startClusterBootstrapRequest.getSeedDeviceIds(), SEEDDEVICEIDS_BINDING);
        } catch (Exception e) {
            // Appends the original exception's message and keeps that exception as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
