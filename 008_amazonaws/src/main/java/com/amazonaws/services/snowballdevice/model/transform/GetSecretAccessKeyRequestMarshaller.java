/*
 * Member writer for GetSecretAccessKeyRequest, called through getInstance by its protocol
 * marshaller. It throws on a null request and otherwise writes nothing, so the body has no
 * members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyRequest;

/**
 * Writes the members of a request of GetSecretAccessKey to the JSON body.
 */
@SdkInternalApi
public class GetSecretAccessKeyRequestMarshaller {

    /**
     * Created at class load, so getInstance simply returns it.
     */
    private static final GetSecretAccessKeyRequestMarshaller instance = new GetSecretAccessKeyRequestMarshaller();

    public static GetSecretAccessKeyRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GetSecretAccessKeyRequest getSecretAccessKeyRequest, ProtocolMarshaller protocolMarshaller) {
        if (getSecretAccessKeyRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
