/*
 * Builds the HTTP request for a GenerateCertificateSigningRequestInternalRequest. A static binding
 * describes a REST-JSON POST to a fixed path. The factory passed to the constructor creates a
 * protocol marshaller per call, and GenerateCertificateSigningRequestInternalRequestMarshaller
 * writes the request's fields into the JSON body before the finished request is returned.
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
import com.amazonaws.services.magnusdataplane.model.GenerateCertificateSigningRequestInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * GenerateCertificateSigningRequestInternalRequest Marshaller
 */
@SdkInternalApi
public class GenerateCertificateSigningRequestInternalRequestProtocolMarshaller
        implements
        Marshaller<Request<GenerateCertificateSigningRequestInternalRequest>, GenerateCertificateSigningRequestInternalRequest> {

    /**
     * Shared by all calls. With payload members and no explicit payload member, each request field
     * becomes its own key in the JSON body rather than the body being one field.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder()
            .protocol(Protocol.REST_JSON)
            .requestUri("/generateCertificateSigningRequestInternal")
            .httpMethodName(HttpMethodName.POST)
            .hasExplicitPayloadMember(false)
            .hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    /**
     * Assigned once in the constructor, and used on every call to make a new protocol marshaller
     * for this operation's binding.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateCertificateSigningRequestInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<GenerateCertificateSigningRequestInternalRequest> marshall(GenerateCertificateSigningRequestInternalRequest generateCertificateSigningRequestInternalRequest) {

        // This check is outside the try, so a null argument gets exactly this message and no
        // JSON-marshalling prefix.
        if (generateCertificateSigningRequestInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateCertificateSigningRequestInternalRequest> protocolMarshaller = protocolFactory
                    .createProtocolMarshaller(SDK_OPERATION_BINDING, generateCertificateSigningRequestInternalRequest);

            // Order matters: start the body, let the field marshaller fill it, then finish it to
            // get the Request back.
            protocolMarshaller.startMarshalling();
            GenerateCertificateSigningRequestInternalRequestMarshaller.getInstance().marshall(generateCertificateSigningRequestInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps any exception from creating, filling or finishing the body, keeping its
            // message and cause, so callers only see SdkClientException.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
