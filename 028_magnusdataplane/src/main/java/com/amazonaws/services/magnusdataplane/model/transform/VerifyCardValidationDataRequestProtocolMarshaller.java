/*
 * Builds the HTTP request for a VerifyCardValidationDataRequest as a REST-JSON POST to
 * /cardvalidationdata/verify. The injected JSON protocol factory and the static operation binding
 * give one protocol marshaller per call. VerifyCardValidationDataRequestMarshaller fills that
 * marshaller's body between start and finish, and the finished Request is returned. A null request
 * or any failure along the way is reported as SdkClientException.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.protocol.OperationInfo;
import com.amazonaws.protocol.Protocol;
import com.amazonaws.protocol.ProtocolRequestMarshaller;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.magnusdataplane.model.VerifyCardValidationDataRequest;
import com.amazonaws.transform.Marshaller;

/**
 * VerifyCardValidationDataRequest Marshaller
 */
@SdkInternalApi
public class VerifyCardValidationDataRequestProtocolMarshaller implements
    Marshaller<Request<VerifyCardValidationDataRequest>, VerifyCardValidationDataRequest> {

    /**
     * Static, so every request built here shares the same path and POST method. The payload flags
     * mean the JSON body comes from the request's members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
        .requestUri("/cardvalidationdata/verify").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
        .serviceName("AWSMagnusDataPlane").build();

    /**
     * Held for this marshaller's lifetime. It is not checked for null, so a null factory fails
     * inside the try and is rewrapped.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public VerifyCardValidationDataRequestProtocolMarshaller(com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<VerifyCardValidationDataRequest> marshall(VerifyCardValidationDataRequest verifyCardValidationDataRequest) {

        // A null request is rejected before any marshaller is created.
        if (verifyCardValidationDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // A fresh protocol marshaller is made for each call, so nothing written for one
            // request carries into the next.
            ProtocolRequestMarshaller<VerifyCardValidationDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING,
                verifyCardValidationDataRequest);
            protocolMarshaller.startMarshalling();
            // The singleton field marshaller writes the request's fields into the body opened just
            // above.
            VerifyCardValidationDataRequestMarshaller.getInstance().marshall(verifyCardValidationDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps any Exception with the cause kept and its message appended to the fixed
            // prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
