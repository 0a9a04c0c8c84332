/*
 * Builds the HTTP request for CreateVirtualNetworkInterface. marshall takes a protocol marshaller
 * from the injected factory bound to a fixed operation description, starts it, hands it to
 * CreateVirtualNetworkInterfaceRequestMarshaller to write the request's fields into the body, then
 * finishes it and returns the Request. The order of these three steps is required, since the
 * Request only exists after finishMarshalling.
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
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of CreateVirtualNetworkInterface: POST / with X-Amz-Target SnowballDevice.CreateVirtualNetworkInterface and a JSON body.
 */
@SdkInternalApi
public class CreateVirtualNetworkInterfaceRequestProtocolMarshaller implements Marshaller<Request<CreateVirtualNetworkInterfaceRequest>, CreateVirtualNetworkInterfaceRequest> {

    /**
     * hasPayloadMembers is true because the request has fields to send; the identifier is the
     * target name, with every call going to POST /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.CreateVirtualNetworkInterface").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory passed in is kept and reused for each marshall call.
     */
    public CreateVirtualNetworkInterfaceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    /**
     * A null request is refused before any marshalling starts.
     */
    public Request<CreateVirtualNetworkInterfaceRequest> marshall(CreateVirtualNetworkInterfaceRequest createVirtualNetworkInterfaceRequest) {
        if (createVirtualNetworkInterfaceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<CreateVirtualNetworkInterfaceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, createVirtualNetworkInterfaceRequest);
            protocolMarshaller.startMarshalling();
            CreateVirtualNetworkInterfaceRequestMarshaller.getInstance().marshall(createVirtualNetworkInterfaceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Failures during creation, writing or finishing come back as an SdkClientException
            // that keeps the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
