/*
 * Writes a DukptDerivationAttributes value into the payload of a caller-supplied
 * ProtocolMarshaller as three string fields: KeySerialNumber, DukptKeyDerivationType and
 * DukptKeyVariant. Each field has its own static binding that fixes its type, location and key,
 * and the marshall method reads each getter and passes the result with the matching binding. One
 * stateless instance, obtained through getInstance, serves every call.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.DukptDerivationAttributes;

@SdkInternalApi
public class DukptDerivationAttributesMarshaller {

    /**
     * Each binding pairs a payload key with the STRING type; changing the key text here changes
     * the JSON field name written for that value.
     */
    private static final MarshallingInfo<String> KEYSERIALNUMBER_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeySerialNumber").build();
    private static final MarshallingInfo<String> DUKPTKEYDERIVATIONTYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("DukptKeyDerivationType").build();
    private static final MarshallingInfo<String> DUKPTKEYVARIANT_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("DukptKeyVariant").build();

    private static final DukptDerivationAttributesMarshaller instance = new DukptDerivationAttributesMarshaller();

    public static DukptDerivationAttributesMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DukptDerivationAttributes dukptDerivationAttributes, ProtocolMarshaller protocolMarshaller) {

        // Rejects a null attributes object outright; individual null fields are still passed
        // through to the protocol marshaller.
        if (dukptDerivationAttributes == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(dukptDerivationAttributes.getKeySerialNumber(), KEYSERIALNUMBER_BINDING);
            protocolMarshaller.marshall(dukptDerivationAttributes.getDukptKeyDerivationType(), DUKPTKEYDERIVATIONTYPE_BINDING);
            protocolMarshaller.marshall(dukptDerivationAttributes.getDukptKeyVariant(), DUKPTKEYVARIANT_BINDING);
        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so its stack trace stays
            // available.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
