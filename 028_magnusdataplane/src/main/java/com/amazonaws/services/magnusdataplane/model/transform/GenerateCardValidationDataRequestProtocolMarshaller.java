/*
 * Converts a GenerateCardValidationDataRequest into an HTTP request. A static binding sets a
 * REST-JSON POST to /cardvalidationdata/generate. The injected factory creates a protocol
 * marshaller per call, and GenerateCardValidationDataRequestMarshaller writes the request's fields
 * into the JSON body between start and finish.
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
import com.amazonaws.services.magnusdataplane.model.GenerateCardValidationDataRequest;
import com.amazonaws.transform.Marshaller;

/**
 * GenerateCardValidationDataRequest Marshaller
 */
@SdkInternalApi
public class GenerateCardValidationDataRequestProtocolMarshaller implements
        Marshaller<Request<GenerateCardValidationDataRequest>, GenerateCardValidationDataRequest> {

    /**
     * Shared by every call. Since there are payload members but no explicit one, the request's
     * fields together form the JSON body posted to this path.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
            .requestUri("/cardvalidationdata/generate").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    /**
     * Kept from construction and used for each call to create a protocol marshaller bound to
     * SDK_OPERATION_BINDING.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateCardValidationDataRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<GenerateCardValidationDataRequest> marshall(GenerateCardValidationDataRequest generateCardValidationDataRequest) {

        // A null request fails here, before the try, so its message has no JSON prefix added.
        if (generateCardValidationDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateCardValidationDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                    SDK_OPERATION_BINDING, generateCardValidationDataRequest);

            // The body must be started before the fields are written; finishMarshalling closes it
            // and returns the assembled Request.
            protocolMarshaller.startMarshalling();
            GenerateCardValidationDataRequestMarshaller.getInstance().marshall(generateCardValidationDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every exception raised inside the try, checked or unchecked, is rethrown as an
            // SdkClientException that keeps the original message and cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
