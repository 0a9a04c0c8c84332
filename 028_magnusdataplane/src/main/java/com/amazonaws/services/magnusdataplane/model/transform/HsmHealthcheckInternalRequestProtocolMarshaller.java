/*
 * Converts an HsmHealthcheckInternalRequest into a Request for a REST-JSON GET to
 * /hsm_healthcheck_internal. marshall creates a protocol marshaller per call from the injected
 * factory and starts it. It runs HsmHealthcheckInternalRequestMarshaller, which adds no fields,
 * then finishes the marshaller to get the Request. The result is defined entirely by the static
 * binding: path, method and service name.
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
import com.amazonaws.services.magnusdataplane.model.HsmHealthcheckInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * HsmHealthcheckInternalRequest Marshaller
 */
@SdkInternalApi
public class HsmHealthcheckInternalRequestProtocolMarshaller implements
        Marshaller<Request<HsmHealthcheckInternalRequest>, HsmHealthcheckInternalRequest> {

    /**
     * Unlike the POST marshallers here, this binding uses GET and declares no payload members at
     * all. That matches a field marshaller that writes nothing.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
            .requestUri("/hsm_healthcheck_internal").httpMethodName(HttpMethodName.GET).hasExplicitPayloadMember(false)
            .hasPayloadMembers(false)
            .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public HsmHealthcheckInternalRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<HsmHealthcheckInternalRequest> marshall(HsmHealthcheckInternalRequest hsmHealthcheckInternalRequest) {

        if (hsmHealthcheckInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<HsmHealthcheckInternalRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                    SDK_OPERATION_BINDING, hsmHealthcheckInternalRequest);

            protocolMarshaller.startMarshalling();
            // Still called even though it writes no fields; its only effect is the null check,
            // which already passed above.
            HsmHealthcheckInternalRequestMarshaller.getInstance().marshall(hsmHealthcheckInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from the factory or finishing is rethrown as SdkClientException with
            // the cause kept.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
