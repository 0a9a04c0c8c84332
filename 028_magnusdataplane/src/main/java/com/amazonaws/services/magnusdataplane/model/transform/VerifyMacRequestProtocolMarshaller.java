/*
 * Turns a VerifyMacRequest into an SDK Request for a REST-JSON POST to /mac/verify. It creates a
 * protocol marshaller from the injected factory and the static operation binding, opens it, and
 * lets VerifyMacRequestMarshaller write the members. It then closes the marshaller to obtain the
 * Request.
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
import com.amazonaws.services.magnusdataplane.model.VerifyMacRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Marshals VerifyMac to a REST-JSON POST. No file gives its path; it follows the sibling operations
 * (/mac/generate, /pindata/generate, /cardvalidationdata/verify).
 */
@SdkInternalApi
public class VerifyMacRequestProtocolMarshaller implements Marshaller<Request<VerifyMacRequest>, VerifyMacRequest> {

    /**
     * Fixes the HTTP method, path, protocol and service name. The payload is marked as built from
     * the request's members rather than from one explicit payload member.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/mac/verify")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane")
            .build();

    private final SdkJsonProtocolFactory protocolFactory;

    public VerifyMacRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<VerifyMacRequest> marshall(VerifyMacRequest verifyMacRequest) {
        if (verifyMacRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // A new protocol marshaller is made for each call, so this instance keeps no
            // per-request state. startMarshalling must run before members are written, and
            // finishMarshalling must run after, returning the finished Request.
            ProtocolRequestMarshaller<VerifyMacRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, verifyMacRequest);
            protocolMarshaller.startMarshalling();
            VerifyMacRequestMarshaller.getInstance().marshall(verifyMacRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Anything thrown inside the try, including an SdkClientException from the member
            // marshaller, is wrapped again with its message prefixed.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
