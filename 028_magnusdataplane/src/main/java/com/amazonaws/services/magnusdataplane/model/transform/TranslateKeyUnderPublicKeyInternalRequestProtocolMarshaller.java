/*
 * Builds the HTTP request for a TranslateKeyUnderPublicKeyInternalRequest as a REST-JSON POST to
 * /translateKeyUnderPublicKeyInternal. The static operation binding fixes the protocol, path,
 * method and service name. The injected protocol factory turns that binding into a marshaller for
 * each call. That marshaller is started, filled with body fields by
 * TranslateKeyUnderPublicKeyInternalRequestMarshaller, and finished into the Request. A null
 * argument, or any exception raised while marshalling, reaches the caller as an
 * SdkClientException.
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
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderPublicKeyInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * TranslateKeyUnderPublicKeyInternalRequest Marshaller
 */
@SdkInternalApi
public class TranslateKeyUnderPublicKeyInternalRequestProtocolMarshaller implements
    Marshaller<Request<TranslateKeyUnderPublicKeyInternalRequest>, TranslateKeyUnderPublicKeyInternalRequest> {

    /**
     * Built once and shared by all calls. With these two payload flags, the JSON body is assembled
     * from the request's members rather than taken whole from one designated member.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
        .requestUri("/translateKeyUnderPublicKeyInternal").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
        .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public TranslateKeyUnderPublicKeyInternalRequestProtocolMarshaller(com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<TranslateKeyUnderPublicKeyInternalRequest> marshall(TranslateKeyUnderPublicKeyInternalRequest translateKeyUnderPublicKeyInternalRequest) {

        // Checked outside the try block, so this message is thrown as it stands and not rewrapped
        // as "Unable to marshall".
        if (translateKeyUnderPublicKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            ProtocolRequestMarshaller<TranslateKeyUnderPublicKeyInternalRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                SDK_OPERATION_BINDING, translateKeyUnderPublicKeyInternalRequest);
            // The body fields are written between startMarshalling and finishMarshalling, and
            // finishMarshalling yields the Request returned here.
            protocolMarshaller.startMarshalling();
            TranslateKeyUnderPublicKeyInternalRequestMarshaller.getInstance().marshall(translateKeyUnderPublicKeyInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any Exception is wrapped with the original kept as the cause. For example, a failure
            // with message "bad value" becomes "Unable to marshall request to JSON: bad value".
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
