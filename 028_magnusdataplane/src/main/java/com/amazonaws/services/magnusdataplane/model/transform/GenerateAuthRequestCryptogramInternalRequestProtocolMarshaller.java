/*
 * Produces the HTTP request for a GenerateAuthRequestCryptogramInternalRequest. A static binding
 * describes a REST-JSON POST to a fixed path. Each call gets a protocol marshaller from the
 * injected factory, starts the body, and lets
 * GenerateAuthRequestCryptogramInternalRequestMarshaller write the six payload fields. It then
 * finishes the body and returns the request.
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
import com.amazonaws.services.magnusdataplane.model.GenerateAuthRequestCryptogramInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * GenerateAuthRequestCryptogramInternalRequest Marshaller
 */
@SdkInternalApi
public class GenerateAuthRequestCryptogramInternalRequestProtocolMarshaller
        implements
        Marshaller<Request<GenerateAuthRequestCryptogramInternalRequest>, GenerateAuthRequestCryptogramInternalRequest> {

    /**
     * Shared by every call. Because payload members exist and none is explicit, the six fields
     * become separate keys of one JSON object in the POST body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder()
            .protocol(Protocol.REST_JSON)
            .requestUri("/generateAuthRequestCryptogramInternal")
            .httpMethodName(HttpMethodName.POST)
            .hasExplicitPayloadMember(false)
            .hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    /**
     * Set once in the constructor and used on every call to create a new protocol marshaller tied
     * to the binding above.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateAuthRequestCryptogramInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<GenerateAuthRequestCryptogramInternalRequest> marshall(GenerateAuthRequestCryptogramInternalRequest generateAuthRequestCryptogramInternalRequest) {

        // A null request is stopped here, outside the try, so the field marshaller's own null
        // check is never reached through this class.
        if (generateAuthRequestCryptogramInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateAuthRequestCryptogramInternalRequest> protocolMarshaller = protocolFactory
                    .createProtocolMarshaller(SDK_OPERATION_BINDING, generateAuthRequestCryptogramInternalRequest);

            // Start must come first. The field marshaller writes into the open body, and
            // finishMarshalling closes it and yields the Request.
            protocolMarshaller.startMarshalling();
            GenerateAuthRequestCryptogramInternalRequestMarshaller.getInstance().marshall(generateAuthRequestCryptogramInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // An SdkClientException from the field marshaller already starts with "Unable to
            // marshall request to JSON: ", so wrapping it again here gives a message with that
            // prefix repeated, followed by the original text.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
