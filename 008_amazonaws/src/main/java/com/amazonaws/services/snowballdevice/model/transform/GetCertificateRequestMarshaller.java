/*
 * Member writer for GetCertificateRequest, reached through getInstance by its protocol marshaller.
 * It rejects null and writes nothing, leaving the body without members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.GetCertificateRequest;

/**
 * Writes the members of a request of GetCertificate to the JSON body.
 */
@SdkInternalApi
public class GetCertificateRequestMarshaller {

    /**
     * Created at class load, so getInstance needs no null check.
     */
    private static final GetCertificateRequestMarshaller instance = new GetCertificateRequestMarshaller();

    public static GetCertificateRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GetCertificateRequest getCertificateRequest, ProtocolMarshaller protocolMarshaller) {
        if (getCertificateRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
