/*
 * Provides one shared instance whose marshall rejects a null request with an SdkClientException
 * and otherwise returns without writing anything to protocolMarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.AssociateDeviceRequest;

/**
 * Writes the members of a request of AssociateDevice to the JSON body.
 */
@SdkInternalApi
public class AssociateDeviceRequestMarshaller {

    /**
     * Created eagerly when the class loads and handed out by getInstance. The object holds no
     * state, so one instance serves every call.
     */
    private static final AssociateDeviceRequestMarshaller instance = new AssociateDeviceRequestMarshaller();

    public static AssociateDeviceRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(AssociateDeviceRequest associateDeviceRequest, ProtocolMarshaller protocolMarshaller) {
        if (associateDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
