/*
 * Builds the HTTP request for DeleteVirtualNetworkInterface. marshall obtains a protocol
 * marshaller from the injected factory bound to a fixed operation description, starts it, hands it
 * to DeleteVirtualNetworkInterfaceRequestMarshaller to write the request fields into the body, and
 * finishes it to return the Request. The three steps must run in that order, since only
 * finishMarshalling yields the result.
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
import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DeleteVirtualNetworkInterface: POST / with X-Amz-Target SnowballDevice.DeleteVirtualNetworkInterface and a JSON body.
 */
@SdkInternalApi
public class DeleteVirtualNetworkInterfaceRequestProtocolMarshaller implements Marshaller<Request<DeleteVirtualNetworkInterfaceRequest>, DeleteVirtualNetworkInterfaceRequest> {

    /**
     * hasPayloadMembers is true since this request sends fields; the identifier is the dispatch
     * target, and the call always goes to POST /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.DeleteVirtualNetworkInterface").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory given here is kept and reused by each marshall call.
     */
    public DeleteVirtualNetworkInterfaceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    /**
     * A null request is rejected before any protocol marshaller is created.
     */
    public Request<DeleteVirtualNetworkInterfaceRequest> marshall(DeleteVirtualNetworkInterfaceRequest deleteVirtualNetworkInterfaceRequest) {
        if (deleteVirtualNetworkInterfaceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DeleteVirtualNetworkInterfaceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, deleteVirtualNetworkInterfaceRequest);
            protocolMarshaller.startMarshalling();
            DeleteVirtualNetworkInterfaceRequestMarshaller.getInstance().marshall(deleteVirtualNetworkInterfaceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure is reported as an SdkClientException that keeps the cause and its
            // message.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
