/*
 * Writes an UnlockStatus into the JSON payload of a protocol marshaller the caller passes in,
 * mapping getState() to the key State, the same key UnlockStatusJsonUnmarshaller reads. A null
 * UnlockStatus and any failure while writing both become SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.UnlockStatus;

/**
 * Writes the members of a UnlockStatus to the JSON body.
 */
@SdkInternalApi
public class UnlockStatusMarshaller {

    /**
     * String binding for the body key State, built once and reused on every call.
     */
    private static final MarshallingInfo<String> STATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("State").build();

    private static final UnlockStatusMarshaller instance = new UnlockStatusMarshaller();

    public static UnlockStatusMarshaller getInstance() {
        return instance;
    }

    public void marshall(UnlockStatus unlockStatus, ProtocolMarshaller protocolMarshaller) {
        if (unlockStatus == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            protocolMarshaller.marshall(unlockStatus.getState(), STATE_BINDING);
        } catch (Exception e) {
            // Wrapping gives callers only SdkClientException, with the original as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
