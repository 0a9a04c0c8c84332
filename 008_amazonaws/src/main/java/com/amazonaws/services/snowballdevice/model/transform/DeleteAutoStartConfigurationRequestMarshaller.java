/*
 * Writes a request that deletes an auto-start configuration into the JSON body as a single string
 * field, the configuration's ARN, through a ProtocolMarshaller. The binding and the shared
 * instance are created once at class load. A null request is rejected, and any failure while
 * writing is rethrown as an SdkClientException that keeps the cause.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationRequest;

@SdkInternalApi
public class DeleteAutoStartConfigurationRequestMarshaller {

    private static final MarshallingInfo<String> AUTOSTARTCONFIGURATIONARN_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("AutoStartConfigurationArn").build();

    private static final DeleteAutoStartConfigurationRequestMarshaller instance = new DeleteAutoStartConfigurationRequestMarshaller();

    public static DeleteAutoStartConfigurationRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DeleteAutoStartConfigurationRequest deleteAutoStartConfigurationRequest, ProtocolMarshaller protocolMarshaller) {

        // Thrown before the try, so the caller sees this message rather than the wrapped one.
        if (deleteAutoStartConfigurationRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // The ARN is passed as returned by the getter, and its format is not checked here.
            protocolMarshaller.marshall(deleteAutoStartConfigurationRequest.getAutoStartConfigurationArn(), AUTOSTARTCONFIGURATIONARN_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
