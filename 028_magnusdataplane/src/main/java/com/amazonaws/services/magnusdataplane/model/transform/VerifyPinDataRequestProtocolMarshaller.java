/*
 * Builds the SDK Request for VerifyPinData, a REST-JSON POST to /pindata/verify. The steps run in
 * a fixed order: create a protocol marshaller for the static binding, start it, have
 * VerifyPinDataRequestMarshaller write the members, then finish it to get the Request.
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
import com.amazonaws.services.magnusdataplane.model.VerifyPinDataRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Marshals VerifyPinData to a REST-JSON POST. No file gives its path; it follows the sibling operations
 * (/mac/generate, /pindata/generate, /cardvalidationdata/verify).
 */
@SdkInternalApi
public class VerifyPinDataRequestProtocolMarshaller implements Marshaller<Request<VerifyPinDataRequest>, VerifyPinDataRequest> {

    /**
     * This single immutable binding describes the operation for every call. It holds the method,
     * path, protocol and service name, and marks the body as made from the request's members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/pindata/verify")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane")
            .build();

    /**
     * The factory comes from the caller and is the only instance state. It is never changed after
     * construction.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public VerifyPinDataRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<VerifyPinDataRequest> marshall(VerifyPinDataRequest verifyPinDataRequest) {
        if (verifyPinDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // A protocol marshaller is created for each call, so concurrent calls on one instance
            // do not share request state. Skipping startMarshalling or finishMarshalling would
            // leave the Request unbuilt.
            ProtocolRequestMarshaller<VerifyPinDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, verifyPinDataRequest);
            protocolMarshaller.startMarshalling();
            VerifyPinDataRequestMarshaller.getInstance().marshall(verifyPinDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every failure inside the try, an SdkClientException from the member marshaller
            // included, is rewrapped with the message prefixed.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
