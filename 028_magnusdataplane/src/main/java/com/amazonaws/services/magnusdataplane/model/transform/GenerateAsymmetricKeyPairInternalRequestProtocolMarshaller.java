/*
 * Builds the HTTP request for a GenerateAsymmetricKeyPairInternalRequest. A static binding sets a
 * REST-JSON POST to a fixed path. The protocol factory passed to the constructor creates a
 * marshaller per call, and GenerateAsymmetricKeyPairInternalRequestMarshaller fills the JSON body
 * from the request's fields before the request is returned.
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
import com.amazonaws.services.magnusdataplane.model.GenerateAsymmetricKeyPairInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * GenerateAsymmetricKeyPairInternalRequest Marshaller
 */
@SdkInternalApi
public class GenerateAsymmetricKeyPairInternalRequestProtocolMarshaller
        implements
        Marshaller<Request<GenerateAsymmetricKeyPairInternalRequest>, GenerateAsymmetricKeyPairInternalRequest> {

    /**
     * Shared by all calls. Declaring payload members without an explicit payload member means each
     * request field becomes its own key in the JSON body rather than the body being one field.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder()
            .protocol(Protocol.REST_JSON)
            .requestUri("/generateAsymmetricKeyPairInternal")
            .httpMethodName(HttpMethodName.POST)
            .hasExplicitPayloadMember(false)
            .hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateAsymmetricKeyPairInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<GenerateAsymmetricKeyPairInternalRequest> marshall(GenerateAsymmetricKeyPairInternalRequest generateAsymmetricKeyPairInternalRequest) {

        // This check runs before the try, so a null argument reaches the caller with exactly this
        // message and no JSON-marshalling prefix.
        if (generateAsymmetricKeyPairInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateAsymmetricKeyPairInternalRequest> protocolMarshaller = protocolFactory
                    .createProtocolMarshaller(SDK_OPERATION_BINDING, generateAsymmetricKeyPairInternalRequest);

            // The order matters: start the body, let the field marshaller write into it, then
            // finish it to obtain the Request.
            protocolMarshaller.startMarshalling();
            GenerateAsymmetricKeyPairInternalRequestMarshaller.getInstance().marshall(generateAsymmetricKeyPairInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps every exception raised inside the try and keeps its message and cause, so a
            // caller only has to handle SdkClientException.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
