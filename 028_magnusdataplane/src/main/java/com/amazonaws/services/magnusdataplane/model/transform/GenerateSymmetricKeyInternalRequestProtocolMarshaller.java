/*
 * Turns a GenerateSymmetricKeyInternalRequest into a Request for a REST-JSON POST to
 * /generateSymmetricKeyInternal. The static binding is shared by all calls, while the factory-made
 * protocol marshaller is created per request. That marshaller is started, filled by
 * GenerateSymmetricKeyInternalRequestMarshaller, and finished to yield the Request.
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
import com.amazonaws.services.magnusdataplane.model.GenerateSymmetricKeyInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * GenerateSymmetricKeyInternalRequest Marshaller
 */
@SdkInternalApi
public class GenerateSymmetricKeyInternalRequestProtocolMarshaller implements
        Marshaller<Request<GenerateSymmetricKeyInternalRequest>, GenerateSymmetricKeyInternalRequest> {

    /**
     * Only the path differs from the sibling POST marshallers in this package: same protocol, same
     * service name, members carried in the body without an explicit payload member.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
            .requestUri("/generateSymmetricKeyInternal").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false)
            .hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateSymmetricKeyInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<GenerateSymmetricKeyInternalRequest> marshall(GenerateSymmetricKeyInternalRequest generateSymmetricKeyInternalRequest) {

        // Rejected before the factory is called, so a null request never creates a protocol
        // marshaller.
        if (generateSymmetricKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateSymmetricKeyInternalRequest> protocolMarshaller = protocolFactory
                    .createProtocolMarshaller(SDK_OPERATION_BINDING, generateSymmetricKeyInternalRequest);

            protocolMarshaller.startMarshalling();
            // Writes the request's members into the marshaller that startMarshalling just opened;
            // it must run before finishMarshalling.
            GenerateSymmetricKeyInternalRequestMarshaller.getInstance().marshall(generateSymmetricKeyInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Failures keep their original exception as cause, and the message gets the cause's
            // text appended.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
