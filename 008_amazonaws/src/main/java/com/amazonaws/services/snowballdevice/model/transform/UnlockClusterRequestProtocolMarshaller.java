/*
 * Converts an UnlockClusterRequest into the HTTP request for its operation. marshall refuses null
 * and builds a protocol marshaller from the factory for the shared binding and the request. It
 * starts that marshaller, has UnlockClusterRequestMarshaller write the request's members, then
 * finishes it, and the finished Request is returned to the caller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.protocol.OperationInfo;
import com.amazonaws.protocol.Protocol;
import com.amazonaws.protocol.ProtocolRequestMarshaller;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.snowballdevice.model.UnlockClusterRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of UnlockCluster: POST / with X-Amz-Target SnowballDevice.UnlockCluster and a JSON body.
 */
@SdkInternalApi
public class UnlockClusterRequestProtocolMarshaller implements Marshaller<Request<UnlockClusterRequest>, UnlockClusterRequest> {

    /**
     * One operation description reused by every call; hasPayloadMembers(true) marks the request as
     * carrying members in its body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.UnlockCluster").serviceName("AWSSnowballDevice").build();

    /**
     * Given at construction and never replaced; every call draws its protocol marshaller from it.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public UnlockClusterRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<UnlockClusterRequest> marshall(UnlockClusterRequest unlockClusterRequest) {
        if (unlockClusterRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<UnlockClusterRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, unlockClusterRequest);
            // Start must come before the member writes and finish after them, because
            // finishMarshalling is what produces the Request.
            protocolMarshaller.startMarshalling();
            UnlockClusterRequestMarshaller.getInstance().marshall(unlockClusterRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Whatever fails inside the try block, an SdkClientException from the member
            // marshaller included, comes back as SdkClientException with the failure as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
