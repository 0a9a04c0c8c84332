/*
 * Turns an AuthRequestVerificationAttributes into JSON body members through a ProtocolMarshaller.
 * A shared instance pairs each of seven getters with a static binding that gives the member's JSON
 * name, and marshall writes them in a fixed order. A null input is rejected before anything is
 * written, and any failure while writing is reported as an SdkClientException.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.AuthRequestVerificationAttributes;

/**
 * Writes the members of AuthRequestVerificationAttributes into the JSON body.
 */
@SdkInternalApi
public class AuthRequestVerificationAttributesMarshaller {
    /**
     * Each binding marks a string-typed member written into the request payload; the location name
     * is the exact JSON key, so renaming it changes what is sent.
     */
    private static final MarshallingInfo<String> AUTHRESPONSECODE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthResponseCode").build();
    private static final MarshallingInfo<String> CARDSTATUSUPDATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CardStatusUpdate").build();
    private static final MarshallingInfo<String> PROPRIETARYAUTHENTICATIONDATA_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ProprietaryAuthenticationData").build();
    private static final MarshallingInfo<String> UNPREDICTABLENUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("UnpredictableNumber").build();
    private static final MarshallingInfo<String> APPLICATIONTRANSACTIONCOUNTER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ApplicationTransactionCounter").build();
    private static final MarshallingInfo<String> PRIMARYACCOUNTNUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PrimaryAccountNumber").build();
    private static final MarshallingInfo<String> PANSEQUENCENUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PanSequenceNumber").build();

    /**
     * The class keeps no per-call state, so one eagerly created instance serves every caller.
     */
    private static final AuthRequestVerificationAttributesMarshaller instance = new AuthRequestVerificationAttributesMarshaller();

    public static AuthRequestVerificationAttributesMarshaller getInstance() {
        return instance;
    }

    public void marshall(AuthRequestVerificationAttributes authRequestVerificationAttributes, ProtocolMarshaller protocolMarshaller) {
        // Checked outside the try, so this SdkClientException reaches the caller as it is rather
        // than being wrapped.
        if (authRequestVerificationAttributes == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // Each call pairs a getter with the binding of the same name; pairing a getter with
            // the wrong binding would send its value under another key, for example the PAN
            // sequence number under PrimaryAccountNumber.
            protocolMarshaller.marshall(authRequestVerificationAttributes.getAuthResponseCode(), AUTHRESPONSECODE_BINDING);
            protocolMarshaller.marshall(authRequestVerificationAttributes.getCardStatusUpdate(), CARDSTATUSUPDATE_BINDING);
            protocolMarshaller.marshall(authRequestVerificationAttributes.getProprietaryAuthenticationData(), PROPRIETARYAUTHENTICATIONDATA_BINDING);
            protocolMarshaller.marshall(authRequestVerificationAttributes.getUnpredictableNumber(), UNPREDICTABLENUMBER_BINDING);
            protocolMarshaller.marshall(authRequestVerificationAttributes.getApplicationTransactionCounter(), APPLICATIONTRANSACTIONCOUNTER_BINDING);
            protocolMarshaller.marshall(authRequestVerificationAttributes.getPrimaryAccountNumber(), PRIMARYACCOUNTNUMBER_BINDING);
            protocolMarshaller.marshall(authRequestVerificationAttributes.getPanSequenceNumber(), PANSEQUENCENUMBER_BINDING);
        } catch (Exception e) {
            // Catches every exception, including an SdkClientException thrown by a call above; for
            // an inner message m the caller sees "Unable to marshall request to JSON: m", with the
            // original kept as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
