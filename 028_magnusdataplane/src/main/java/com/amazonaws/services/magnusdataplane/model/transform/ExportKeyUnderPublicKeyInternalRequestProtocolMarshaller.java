/*
 * Produces the HTTP Request for an ExportKeyUnderPublicKeyInternalRequest as a REST-JSON POST to
 * /exportKeyUnderPublicKeyInternal. The instance holds only the JSON protocol factory given at
 * construction. Each marshall call makes a fresh protocol marshaller from that factory, starts it,
 * has ExportKeyUnderPublicKeyInternalRequestMarshaller write the seven payload fields, and returns
 * the finished Request.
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
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderPublicKeyInternalRequest;
import com.amazonaws.transform.Marshaller;

@SdkInternalApi
public class ExportKeyUnderPublicKeyInternalRequestProtocolMarshaller implements
        Marshaller<Request<ExportKeyUnderPublicKeyInternalRequest>, ExportKeyUnderPublicKeyInternalRequest> {

    /**
     * Static and shared by all calls; hasPayloadMembers(true) with no explicit payload member
     * means the JSON body is assembled from individual fields.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
            .requestUri("/exportKeyUnderPublicKeyInternal").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    private final SdkJsonProtocolFactory protocolFactory;

    public ExportKeyUnderPublicKeyInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<ExportKeyUnderPublicKeyInternalRequest> marshall(ExportKeyUnderPublicKeyInternalRequest exportKeyUnderPublicKeyInternalRequest) {

        if (exportKeyUnderPublicKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // A new protocol marshaller per call keeps one request's payload separate from
            // another's.
            final ProtocolRequestMarshaller<ExportKeyUnderPublicKeyInternalRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                    SDK_OPERATION_BINDING, exportKeyUnderPublicKeyInternalRequest);

            protocolMarshaller.startMarshalling();
            ExportKeyUnderPublicKeyInternalRequestMarshaller.getInstance().marshall(exportKeyUnderPublicKeyInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // This also catches the member marshaller's SdkClientException, so such failures
            // arrive wrapped twice, with the inner exception as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
