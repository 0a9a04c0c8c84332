/*
 * Validates a NetworkInterface before it is written into a JSON body. No members are written, so a
 * non-null value adds nothing.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.NetworkInterface;

/**
 * Writes the members of a NetworkInterface to the JSON body.
 */
@SdkInternalApi
public class NetworkInterfaceMarshaller {

    /**
     * A single shared instance; the class holds no state.
     */
    private static final NetworkInterfaceMarshaller instance = new NetworkInterfaceMarshaller();

    public static NetworkInterfaceMarshaller getInstance() {
        return instance;
    }

    /**
     * A null NetworkInterface throws SdkClientException instead of being skipped.
     */
    public void marshall(NetworkInterface networkInterface, ProtocolMarshaller protocolMarshaller) {
        if (networkInterface == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
