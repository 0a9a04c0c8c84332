/*
 * Turns an ExportKeyUnderSymmetricKeyInternalRequest into an HTTP request. A static binding fixes
 * the REST-JSON protocol, the POST method and the path. The injected protocol factory builds a
 * marshaller for that binding, and the shared ExportKeyUnderSymmetricKeyInternalRequestMarshaller
 * writes the request's fields into the JSON body between the start and finish calls.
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
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderSymmetricKeyInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * ExportKeyUnderSymmetricKeyInternalRequest Marshaller
 */
@SdkInternalApi
public class ExportKeyUnderSymmetricKeyInternalRequestProtocolMarshaller implements
        Marshaller<Request<ExportKeyUnderSymmetricKeyInternalRequest>, ExportKeyUnderSymmetricKeyInternalRequest> {

    /**
     * Built once and shared by every call. With no explicit payload member but with payload
     * members, the request's own fields together form the JSON body posted to this path.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder()
            .protocol(Protocol.REST_JSON)
            .requestUri("/exportKeyUnderSymmetricKeyInternal")
            .httpMethodName(HttpMethodName.POST)
            .hasExplicitPayloadMember(false)
            .hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    /**
     * Supplied by the client that owns this marshaller, and used once per call to create a fresh
     * protocol marshaller bound to SDK_OPERATION_BINDING.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public ExportKeyUnderSymmetricKeyInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<ExportKeyUnderSymmetricKeyInternalRequest> marshall(ExportKeyUnderSymmetricKeyInternalRequest exportKeyUnderSymmetricKeyInternalRequest) {

        // This check sits outside the try, so a null request fails with this message alone and
        // does not get the JSON prefix added in the catch below.
        if (exportKeyUnderSymmetricKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<ExportKeyUnderSymmetricKeyInternalRequest> protocolMarshaller = protocolFactory
                    .createProtocolMarshaller(SDK_OPERATION_BINDING, exportKeyUnderSymmetricKeyInternalRequest);

            // Must run before any field is written; finishMarshalling then closes the body and
            // returns the finished request.
            protocolMarshaller.startMarshalling();
            ExportKeyUnderSymmetricKeyInternalRequestMarshaller.getInstance().marshall(exportKeyUnderSymmetricKeyInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure while building or writing the body, checked or unchecked, is rethrown as
            // an SdkClientException that keeps the original as its cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
