/*
 * Writes a cluster bootstrap creation request into JSON body fields: an unlock token as a string
 * and an authentication challenge as a map. Each is paired with a static binding and handed to a
 * ProtocolMarshaller. A null request is rejected, and any failure while writing is rethrown as an
 * SdkClientException that keeps the cause.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.CreateClusterBootstrapRequest;

import java.util.Map;

@SdkInternalApi
public class CreateClusterBootstrapRequestMarshaller {

    private static final MarshallingInfo<String> UNLOCKTOKEN_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("UnlockToken").build();
    /**
     * Declared with the raw Map type and MAP marshalling, so the whole map is passed in one call
     * and its entries are written by the protocol marshaller under this field name.
     */
    private static final MarshallingInfo<Map> AUTHENTICATIONCHALLENGE_BINDING = MarshallingInfo.builder(MarshallingType.MAP).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("AuthenticationChallenge").build();

    private static final CreateClusterBootstrapRequestMarshaller instance = new CreateClusterBootstrapRequestMarshaller();

    public static CreateClusterBootstrapRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CreateClusterBootstrapRequest createClusterBootstrapRequest, ProtocolMarshaller protocolMarshaller) {

        // Checked before the try, so this message is not replaced by the wrapping one in the
        // catch.
        if (createClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(createClusterBootstrapRequest.getUnlockToken(), UNLOCKTOKEN_BINDING);
            protocolMarshaller.marshall(createClusterBootstrapRequest.getAuthenticationChallenge(), AUTHENTICATIONCHALLENGE_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
