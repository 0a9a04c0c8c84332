/*
 * Writes the single AuthResponseCode string of a CryptogramVerificationArpcMethod1 into the
 * payload that a caller-supplied ProtocolMarshaller is building, with one stateless shared
 * instance serving all calls.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.CryptogramVerificationArpcMethod1;

@SdkInternalApi
public class CryptogramVerificationArpcMethod1Marshaller {

    /**
     * Binds the value as a string in the request payload under the key AuthResponseCode.
     */
    private static final MarshallingInfo<String> AUTHRESPONSECODE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthResponseCode").build();

    private static final CryptogramVerificationArpcMethod1Marshaller instance = new CryptogramVerificationArpcMethod1Marshaller();

    public static CryptogramVerificationArpcMethod1Marshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CryptogramVerificationArpcMethod1 cryptogramVerificationArpcMethod1, ProtocolMarshaller protocolMarshaller) {

        if (cryptogramVerificationArpcMethod1 == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any exception from the protocol marshaller becomes an SdkClientException that keeps the
        // cause; a failure message of "bad" yields "Unable to marshall request to JSON: bad", and
        // a null message yields the text "null" after the colon.
        try {
            protocolMarshaller.marshall(cryptogramVerificationArpcMethod1.getAuthResponseCode(), AUTHRESPONSECODE_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
