/*
 * Turns an UpdateClusterBootstrapRequest into the HTTP request for its operation. marshall refuses
 * null and creates a protocol marshaller from the factory for the static binding and the request.
 * It starts that marshaller, lets UpdateClusterBootstrapRequestMarshaller write the request's
 * members, then finishes it, and finishMarshalling supplies the Request that is returned.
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
import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of UpdateClusterBootstrap: POST / with X-Amz-Target SnowballDevice.UpdateClusterBootstrap and a JSON body.
 */
@SdkInternalApi
public class UpdateClusterBootstrapRequestProtocolMarshaller implements Marshaller<Request<UpdateClusterBootstrapRequest>, UpdateClusterBootstrapRequest> {

    /**
     * Built once and used by every call; hasPayloadMembers(true) records that the request carries
     * members in its JSON body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.UpdateClusterBootstrap").serviceName("AWSSnowballDevice").build();

    /**
     * Provided by the caller at construction and kept unchanged; each marshall call obtains its
     * protocol marshaller here.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public UpdateClusterBootstrapRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<UpdateClusterBootstrapRequest> marshall(UpdateClusterBootstrapRequest updateClusterBootstrapRequest) {
        if (updateClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<UpdateClusterBootstrapRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, updateClusterBootstrapRequest);
            // Starting before the member writes and finishing after them is the order the protocol
            // marshaller expects; finishMarshalling returns the Request.
            protocolMarshaller.startMarshalling();
            UpdateClusterBootstrapRequestMarshaller.getInstance().marshall(updateClusterBootstrapRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every failure in the try block is reported as SdkClientException, with the message
            // appended and the original failure as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
