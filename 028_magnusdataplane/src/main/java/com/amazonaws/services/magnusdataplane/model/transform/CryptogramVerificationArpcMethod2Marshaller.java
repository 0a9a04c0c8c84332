/*
 * Writes the two string fields of a CryptogramVerificationArpcMethod2, CardStatusUpdate and
 * ProprietaryAuthenticationData, into the payload of a caller-supplied ProtocolMarshaller. The
 * bindings are static and the instance holds no state, so getInstance always returns the same
 * object.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.CryptogramVerificationArpcMethod2;

@SdkInternalApi
public class CryptogramVerificationArpcMethod2Marshaller {

    private static final MarshallingInfo<String> CARDSTATUSUPDATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CardStatusUpdate").build();
    private static final MarshallingInfo<String> PROPRIETARYAUTHENTICATIONDATA_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ProprietaryAuthenticationData").build();

    /**
     * Created once when the class loads; because the class has no instance fields, sharing it
     * among callers carries no data from one call to the next.
     */
    private static final CryptogramVerificationArpcMethod2Marshaller instance = new CryptogramVerificationArpcMethod2Marshaller();

    public static CryptogramVerificationArpcMethod2Marshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CryptogramVerificationArpcMethod2 cryptogramVerificationArpcMethod2, ProtocolMarshaller protocolMarshaller) {

        if (cryptogramVerificationArpcMethod2 == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Fields are handed over in this order; if the first call throws, the second is never made
        // and the caller gets only the wrapped exception.
        try {
            protocolMarshaller.marshall(cryptogramVerificationArpcMethod2.getCardStatusUpdate(), CARDSTATUSUPDATE_BINDING);
            protocolMarshaller.marshall(cryptogramVerificationArpcMethod2.getProprietaryAuthenticationData(),
                    PROPRIETARYAUTHENTICATIONDATA_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
