/*
 * Checks that a StaticIpAddressConfiguration is present and writes none of its members. marshall
 * throws SdkClientException on null and otherwise returns without calling the protocol marshaller,
 * so the object adds nothing to the body. One instance, created when the class loads, is handed to
 * every caller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.StaticIpAddressConfiguration;

/**
 * Writes the members of a StaticIpAddressConfiguration to the JSON body.
 */
@SdkInternalApi
public class StaticIpAddressConfigurationMarshaller {

    private static final StaticIpAddressConfigurationMarshaller instance = new StaticIpAddressConfigurationMarshaller();

    public static StaticIpAddressConfigurationMarshaller getInstance() {
        return instance;
    }

    public void marshall(StaticIpAddressConfiguration staticIpAddressConfiguration, ProtocolMarshaller protocolMarshaller) {
        if (staticIpAddressConfiguration == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
