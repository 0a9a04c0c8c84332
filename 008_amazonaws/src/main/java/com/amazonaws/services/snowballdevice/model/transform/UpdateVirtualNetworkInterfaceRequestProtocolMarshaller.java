/*
 * Builds the HTTP request for UpdateVirtualNetworkInterface from its request object. After
 * rejecting null, marshall gets a protocol marshaller from the factory for the shared binding and
 * the request. It starts it, has UpdateVirtualNetworkInterfaceRequestMarshaller write the
 * request's members into it, and finishes it, returning the Request that finishMarshalling builds.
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
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of UpdateVirtualNetworkInterface: POST / with X-Amz-Target SnowballDevice.UpdateVirtualNetworkInterface and a JSON body.
 */
@SdkInternalApi
public class UpdateVirtualNetworkInterfaceRequestProtocolMarshaller implements Marshaller<Request<UpdateVirtualNetworkInterfaceRequest>, UpdateVirtualNetworkInterfaceRequest> {

    /**
     * One operation description for all calls; hasPayloadMembers(true) marks the request's members
     * as going into the body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.UpdateVirtualNetworkInterface").serviceName("AWSSnowballDevice").build();

    /**
     * Given once through the constructor; every marshall call uses it to create a protocol
     * marshaller for that request.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public UpdateVirtualNetworkInterfaceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<UpdateVirtualNetworkInterfaceRequest> marshall(UpdateVirtualNetworkInterfaceRequest updateVirtualNetworkInterfaceRequest) {
        // The null check sits outside the try block, so a null request is reported with this
        // message rather than the wrapped one.
        if (updateVirtualNetworkInterfaceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<UpdateVirtualNetworkInterfaceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, updateVirtualNetworkInterfaceRequest);
            protocolMarshaller.startMarshalling();
            UpdateVirtualNetworkInterfaceRequestMarshaller.getInstance().marshall(updateVirtualNetworkInterfaceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from creating, writing or finishing, including one from the member
            // marshaller, becomes SdkClientException with the original message appended and the
            // original kept as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
