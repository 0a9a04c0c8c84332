/*
 * Converts a PingInternalRequest into a Request for a REST-JSON GET to /pingInternal. For each
 * call it takes a new protocol marshaller from the injected factory, starts it, runs
 * PingInternalRequestMarshaller, which adds no fields, and finishes it. The outgoing Request is
 * therefore shaped only by the static binding.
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
import com.amazonaws.services.magnusdataplane.model.PingInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * PingInternalRequest Marshaller
 */
@SdkInternalApi
public class PingInternalRequestProtocolMarshaller implements Marshaller<Request<PingInternalRequest>, PingInternalRequest> {

    /**
     * GET with no payload members, so only the path, method and service name describe this
     * operation.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/pingInternal")
            .httpMethodName(HttpMethodName.GET).hasExplicitPayloadMember(false).hasPayloadMembers(false).serviceName("AWSMagnusDataPlane")
            .build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public PingInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<PingInternalRequest> marshall(PingInternalRequest pingInternalRequest) {

        // Checked here, before the factory call, so no protocol marshaller is created for a null
        // request.
        if (pingInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<PingInternalRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                    SDK_OPERATION_BINDING, pingInternalRequest);

            protocolMarshaller.startMarshalling();
            PingInternalRequestMarshaller.getInstance().marshall(pingInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps any exception from creating, starting or finishing the marshaller, keeping the
            // original as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
