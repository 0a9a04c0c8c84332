/*
 * Builds the HTTP request for a VerifyAuthRequestCryptogramRequest as a REST-JSON POST to
 * /cryptogram/verify. The static operation binding goes to the injected protocol factory, which
 * returns a marshaller for that call. The marshaller is started, filled with body fields by
 * VerifyAuthRequestCryptogramRequestMarshaller, and finished into the returned Request. Null input
 * and any exception while marshalling both reach the caller as SdkClientException.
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
import com.amazonaws.services.magnusdataplane.model.VerifyAuthRequestCryptogramRequest;
import com.amazonaws.transform.Marshaller;

/**
 * VerifyAuthRequestCryptogramRequest Marshaller
 */
@SdkInternalApi
public class VerifyAuthRequestCryptogramRequestProtocolMarshaller implements Marshaller<Request<VerifyAuthRequestCryptogramRequest>, VerifyAuthRequestCryptogramRequest> {

    /**
     * Shared by all calls. It fixes the path, POST method and service name, and marks the body as
     * built from several members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/cryptogram/verify")
        .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane").build();

    /**
     * Injected once and used on every call to create a new protocol marshaller.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public VerifyAuthRequestCryptogramRequestProtocolMarshaller(com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<VerifyAuthRequestCryptogramRequest> marshall(VerifyAuthRequestCryptogramRequest verifyAuthRequestCryptogramRequest) {

        // Checked before the try, so this message is not rewrapped as "Unable to marshall".
        if (verifyAuthRequestCryptogramRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // A new marshaller for each call keeps the bodies of separate requests apart.
            ProtocolRequestMarshaller<VerifyAuthRequestCryptogramRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING,
                verifyAuthRequestCryptogramRequest);
            // The field writes must fall between this call and finishMarshalling, which returns
            // the built Request.
            protocolMarshaller.startMarshalling();
            VerifyAuthRequestCryptogramRequestMarshaller.getInstance().marshall(verifyAuthRequestCryptogramRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any Exception becomes an SdkClientException keeping the cause. A cause message "x"
            // yields "Unable to marshall request to JSON: x".
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
