/*
 * Builds the HTTP request for a GenerateCardDataInternalRequest. A static binding sets a REST-JSON
 * POST to a fixed path. Each call makes a protocol marshaller from the injected factory, opens the
 * body, lets GenerateCardDataInternalRequestMarshaller write the four payload fields, and closes
 * the body to return the request.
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
import com.amazonaws.services.magnusdataplane.model.GenerateCardDataInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * GenerateCardDataInternalRequest Marshaller
 */
@SdkInternalApi
public class GenerateCardDataInternalRequestProtocolMarshaller implements
        Marshaller<Request<GenerateCardDataInternalRequest>, GenerateCardDataInternalRequest> {

    /**
     * Shared by all calls. Payload members without an explicit payload member mean the four fields
     * become keys of a single JSON object in the POST body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder()
            .protocol(Protocol.REST_JSON)
            .requestUri("/generateCardDataInternal")
            .httpMethodName(HttpMethodName.POST)
            .hasExplicitPayloadMember(false)
            .hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateCardDataInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<GenerateCardDataInternalRequest> marshall(GenerateCardDataInternalRequest generateCardDataInternalRequest) {

        // Checked outside the try, so a null request is rejected with only this message.
        if (generateCardDataInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateCardDataInternalRequest> protocolMarshaller = protocolFactory
                    .createProtocolMarshaller(SDK_OPERATION_BINDING, generateCardDataInternalRequest);

            // These three steps must stay in this order: open the body, write the fields, then
            // finish to obtain the Request.
            protocolMarshaller.startMarshalling();
            GenerateCardDataInternalRequestMarshaller.getInstance().marshall(generateCardDataInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // A field error arrives already prefixed by GenerateCardDataInternalRequestMarshaller,
            // so after this wrap the message repeats "Unable to marshall request to JSON: " before
            // the original text.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
