/*
 * Serializes an UnlockDeviceRequest's ManifestSecret and AuthenticationChallenge into the JSON
 * payload, in that order, using two static bindings and the ProtocolMarshaller the caller passes
 * in. A null request, or any failure while writing, ends in SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;

import java.util.Map;

@SdkInternalApi
public class UnlockDeviceRequestMarshaller {

    private static final MarshallingInfo<String> MANIFESTSECRET_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ManifestSecret").build();
    /**
     * Marshalled as a map under the AuthenticationChallenge key; the raw Map type leaves entry
     * types unchecked here.
     */
    private static final MarshallingInfo<Map> AUTHENTICATIONCHALLENGE_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthenticationChallenge").build();

    private static final UnlockDeviceRequestMarshaller instance = new UnlockDeviceRequestMarshaller();

    public static UnlockDeviceRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(UnlockDeviceRequest unlockDeviceRequest, ProtocolMarshaller protocolMarshaller) {

        // Checked before the try block, so this exception carries its own message instead of the
        // "Unable to marshall" wrapping.
        if (unlockDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(unlockDeviceRequest.getManifestSecret(), MANIFESTSECRET_BINDING);
            protocolMarshaller.marshall(unlockDeviceRequest.getAuthenticationChallenge(), AUTHENTICATIONCHALLENGE_BINDING);
        } catch (Exception e) {
            // Wraps the cause, so the original exception stays reachable through getCause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
