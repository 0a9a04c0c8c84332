/*
 * Member writer for DisassociateDeviceRequest, called through getInstance by its protocol
 * marshaller. It rejects a null request and otherwise writes nothing, so the body gets no members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DisassociateDeviceRequest;

/**
 * Writes the members of a request of DisassociateDevice to the JSON body.
 */
@SdkInternalApi
public class DisassociateDeviceRequestMarshaller {

    /**
     * Created eagerly at class load, so getInstance just returns it.
     */
    private static final DisassociateDeviceRequestMarshaller instance = new DisassociateDeviceRequestMarshaller();

    public static DisassociateDeviceRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DisassociateDeviceRequest disassociateDeviceRequest, ProtocolMarshaller protocolMarshaller) {
        if (disassociateDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
