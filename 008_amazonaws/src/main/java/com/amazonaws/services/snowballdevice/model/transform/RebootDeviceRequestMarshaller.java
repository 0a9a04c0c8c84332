/*
 * Checks a reboot-device request before it is sent, using one shared instance. A null request
 * throws, and otherwise no payload members are written, so the request body gets nothing from
 * here.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.RebootDeviceRequest;

/**
 * Reboot Device Request Marshaller
 */
@SdkInternalApi
public class RebootDeviceRequestMarshaller {

    private static final RebootDeviceRequestMarshaller instance = new RebootDeviceRequestMarshaller();

    public static RebootDeviceRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(RebootDeviceRequest rebootDeviceRequest, ProtocolMarshaller protocolMarshaller) {
        // Null fails fast with an SdkClientException.
        if (rebootDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

    }
}
