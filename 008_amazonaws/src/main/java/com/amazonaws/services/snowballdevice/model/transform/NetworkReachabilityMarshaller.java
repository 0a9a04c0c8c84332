/*
 * Checks a NetworkReachability for null when it is written to a JSON body. It has no bindings, so
 * nothing else is emitted.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.NetworkReachability;

/**
 * Writes the members of a NetworkReachability to the JSON body.
 */
@SdkInternalApi
public class NetworkReachabilityMarshaller {

    private static final NetworkReachabilityMarshaller instance = new NetworkReachabilityMarshaller();

    public static NetworkReachabilityMarshaller getInstance() {
        return instance;
    }

    /**
     * Throws SdkClientException on null; otherwise it returns at once without touching the
     * protocol marshaller.
     */
    public void marshall(NetworkReachability networkReachability, ProtocolMarshaller protocolMarshaller) {
        if (networkReachability == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
