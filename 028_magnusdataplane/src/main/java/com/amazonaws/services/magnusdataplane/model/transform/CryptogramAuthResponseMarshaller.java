/*
 * Writes a CryptogramAuthResponse into a JSON payload by handing its two nested values to a
 * ProtocolMarshaller under the keys ArpcMethod1 and ArpcMethod2. The class keeps no state besides
 * its static bindings, so callers reach it through the single shared instance and pass in the
 * marshaller that owns the payload being built.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.CryptogramAuthResponse;

@SdkInternalApi
public class CryptogramAuthResponseMarshaller {

    /**
     * STRUCTURED binding: the value is written as a nested object under this payload key rather
     * than as a scalar.
     */
    private static final MarshallingInfo<StructuredPojo> ARPCMETHOD1_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ArpcMethod1").build();
    private static final MarshallingInfo<StructuredPojo> ARPCMETHOD2_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ArpcMethod2").build();

    private static final CryptogramAuthResponseMarshaller instance = new CryptogramAuthResponseMarshaller();

    public static CryptogramAuthResponseMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CryptogramAuthResponse cryptogramAuthResponse, ProtocolMarshaller protocolMarshaller) {

        // A null argument fails here, before the try, so its exception reaches the caller as it is
        // rather than being wrapped a second time.
        if (cryptogramAuthResponse == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(cryptogramAuthResponse.getArpcMethod1(), ARPCMETHOD1_BINDING);
            protocolMarshaller.marshall(cryptogramAuthResponse.getArpcMethod2(), ARPCMETHOD2_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
