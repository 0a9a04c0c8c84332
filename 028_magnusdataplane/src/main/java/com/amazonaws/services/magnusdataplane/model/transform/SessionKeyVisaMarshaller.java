/*
 * Writes the two string members of a SessionKeyVisa into the JSON payload through the caller's
 * ProtocolMarshaller, using two fixed bindings built once at class load; callers take the shared
 * instance from getInstance and then call marshall.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.SessionKeyVisa;

/**
 * Writes the members of SessionKeyVisa into the JSON body.
 */
@SdkInternalApi
public class SessionKeyVisaMarshaller {
    /**
     * Each binding pairs a string member with the payload key it is written under; these are built
     * once and shared by every call.
     */
    private static final MarshallingInfo<String> PRIMARYACCOUNTNUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PrimaryAccountNumber").build();
    private static final MarshallingInfo<String> PANSEQUENCENUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PanSequenceNumber").build();

    private static final SessionKeyVisaMarshaller instance = new SessionKeyVisaMarshaller();

    public static SessionKeyVisaMarshaller getInstance() {
        return instance;
    }

    /**
     * A null SessionKeyVisa is rejected before the try block, so that error is thrown directly and
     * is never wrapped in the JSON-marshalling error below.
     */
    public void marshall(SessionKeyVisa sessionKeyVisa, ProtocolMarshaller protocolMarshaller) {
        if (sessionKeyVisa == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        // Members are written in a fixed order, PrimaryAccountNumber first and then
        // PanSequenceNumber; if the first write fails, the second is not attempted.
        try {
            protocolMarshaller.marshall(sessionKeyVisa.getPrimaryAccountNumber(), PRIMARYACCOUNTNUMBER_BINDING);
            protocolMarshaller.marshall(sessionKeyVisa.getPanSequenceNumber(), PANSEQUENCENUMBER_BINDING);
        } catch (Exception e) {
            // Any exception from protocolMarshaller is rethrown as SdkClientException with the
            // original message appended and the original exception kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
