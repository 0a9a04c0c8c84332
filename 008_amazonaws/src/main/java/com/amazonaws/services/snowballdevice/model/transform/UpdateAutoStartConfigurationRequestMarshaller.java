/*
 * Checks that an UpdateAutoStartConfigurationRequest is present and writes nothing for it. The
 * class has no member bindings, so the body stays as
 * UpdateAutoStartConfigurationRequestProtocolMarshaller started it. A null request throws
 * SdkClientException, and one instance is created at class load.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationRequest;

/**
 * Writes the members of a request of UpdateAutoStartConfiguration to the JSON body.
 */
@SdkInternalApi
public class UpdateAutoStartConfigurationRequestMarshaller {

    private static final UpdateAutoStartConfigurationRequestMarshaller instance = new UpdateAutoStartConfigurationRequestMarshaller();

    public static UpdateAutoStartConfigurationRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(UpdateAutoStartConfigurationRequest updateAutoStartConfigurationRequest, ProtocolMarshaller protocolMarshaller) {
        if (updateAutoStartConfigurationRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
