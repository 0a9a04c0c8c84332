/*
 * Serialises a CardDataAttributes into the JSON body: seven string members, each tied by a static
 * binding to its JSON key, are written through the given ProtocolMarshaller in a fixed order.
 * getInstance returns one shared object, a null argument is refused up front, and writing failures
 * surface as SdkClientException.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.CardDataAttributes;

/**
 * Writes the members of CardDataAttributes into the JSON body.
 */
@SdkInternalApi
public class CardDataAttributesMarshaller {
    /**
     * PrimaryAccountNumber and PanSequenceNumber use the same key names as in
     * AuthRequestVerificationAttributesMarshaller, so both structures send these members under
     * matching keys.
     */
    private static final MarshallingInfo<String> PRIMARYACCOUNTNUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PrimaryAccountNumber").build();
    private static final MarshallingInfo<String> PANSEQUENCENUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PanSequenceNumber").build();
    private static final MarshallingInfo<String> CARDEXPIRYDATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CardExpiryDate").build();
    private static final MarshallingInfo<String> SERVICECODE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ServiceCode").build();
    private static final MarshallingInfo<String> UNPREDICTABLENUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("UnpredictableNumber").build();
    private static final MarshallingInfo<String> APPLICATIONTRANSACTIONCOUNTER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ApplicationTransactionCounter").build();
    private static final MarshallingInfo<String> TRACKDATA_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("TrackData").build();

    /**
     * Built once when the class loads; the object holds no per-call state, since all bindings are
     * static.
     */
    private static final CardDataAttributesMarshaller instance = new CardDataAttributesMarshaller();

    public static CardDataAttributesMarshaller getInstance() {
        return instance;
    }

    public void marshall(CardDataAttributes cardDataAttributes, ProtocolMarshaller protocolMarshaller) {
        // A null structure fails here, outside the try, with the message Invalid argument passed
        // to marshall(...).
        if (cardDataAttributes == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            protocolMarshaller.marshall(cardDataAttributes.getPrimaryAccountNumber(), PRIMARYACCOUNTNUMBER_BINDING);
            protocolMarshaller.marshall(cardDataAttributes.getPanSequenceNumber(), PANSEQUENCENUMBER_BINDING);
            protocolMarshaller.marshall(cardDataAttributes.getCardExpiryDate(), CARDEXPIRYDATE_BINDING);
            protocolMarshaller.marshall(cardDataAttributes.getServiceCode(), SERVICECODE_BINDING);
            protocolMarshaller.marshall(cardDataAttributes.getUnpredictableNumber(), UNPREDICTABLENUMBER_BINDING);
            protocolMarshaller.marshall(cardDataAttributes.getApplicationTransactionCounter(), APPLICATIONTRANSACTIONCOUNTER_BINDING);
            // TrackData is the last member written; adding a member needs both a binding above and
            // a call here.
            protocolMarshaller.marshall(cardDataAttributes.getTrackData(), TRACKDATA_BINDING);
        } catch (Exception e) {
            // Any exception from the writes above is wrapped with the prefix "Unable to marshall
            // request to JSON: " followed by its own message, keeping the original as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
