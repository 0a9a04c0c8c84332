/*
 * Turns a TranslatePinDataRequest into an HTTP request: a REST-JSON POST to /pindata/translate.
 * For each call, the injected protocol factory builds a marshaller from the static operation
 * binding. The marshaller is started, filled by TranslatePinDataRequestMarshaller, and finished
 * into the returned Request. Null input and marshalling failures both surface as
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
import com.amazonaws.services.magnusdataplane.model.TranslatePinDataRequest;
import com.amazonaws.transform.Marshaller;

/**
 * TranslatePinDataRequest Marshaller
 */
@SdkInternalApi
public class TranslatePinDataRequestProtocolMarshaller implements Marshaller<Request<TranslatePinDataRequest>, TranslatePinDataRequest> {

    /**
     * One binding shared by all calls. It carries the path, the POST method, the service name, and
     * flags saying the body is built from several members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/pindata/translate")
        .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public TranslatePinDataRequestProtocolMarshaller(com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<TranslatePinDataRequest> marshall(TranslatePinDataRequest translatePinDataRequest) {

        // Rejected early, so the caller sees this message as it stands and not the wrapped form
        // below.
        if (translatePinDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // A new marshaller for each call keeps body state separate between calls on the same
            // instance.
            ProtocolRequestMarshaller<TranslatePinDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING,
                translatePinDataRequest);
            // Opens the body before TranslatePinDataRequestMarshaller writes into it.
            // finishMarshalling then produces the Request.
            protocolMarshaller.startMarshalling();
            TranslatePinDataRequestMarshaller.getInstance().marshall(translatePinDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any Exception becomes an SdkClientException that keeps the cause, for example
            // "Unable to marshall request to JSON: " plus the cause's message.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
