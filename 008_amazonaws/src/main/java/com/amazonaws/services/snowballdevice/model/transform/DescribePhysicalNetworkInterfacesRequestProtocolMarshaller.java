/*
 * Builds the outgoing HTTP request for DescribePhysicalNetworkInterfaces. marshall rejects null,
 * has the factory create a protocol marshaller for the fixed binding and this request, and starts
 * it. DescribePhysicalNetworkInterfacesRequestMarshaller then writes the members, and
 * finishMarshalling yields the Request. A failure in any of these steps is rethrown as
 * SdkClientException with the cause attached.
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
import com.amazonaws.services.snowballdevice.model.DescribePhysicalNetworkInterfacesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribePhysicalNetworkInterfaces: POST / with X-Amz-Target SnowballDevice.DescribePhysicalNetworkInterfaces and a JSON body.
 */
@SdkInternalApi
public class DescribePhysicalNetworkInterfacesRequestProtocolMarshaller implements Marshaller<Request<DescribePhysicalNetworkInterfacesRequest>, DescribePhysicalNetworkInterfacesRequest> {

    /**
     * Shared by every call: AWS JSON, POST to "/", with neither an explicit payload member nor
     * payload members declared.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribePhysicalNetworkInterfaces").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the constructor and used to create a fresh protocol marshaller per request.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribePhysicalNetworkInterfacesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribePhysicalNetworkInterfacesRequest> marshall(DescribePhysicalNetworkInterfacesRequest describePhysicalNetworkInterfacesRequest) {
        if (describePhysicalNetworkInterfacesRequest == null) {
            // Sits before the try, so this exception is not caught and wrapped by the handler
            // below.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribePhysicalNetworkInterfacesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describePhysicalNetworkInterfacesRequest);
            // Opens the body; the member marshaller writes into it and finishMarshalling closes
            // it, so this order must hold.
            protocolMarshaller.startMarshalling();
            DescribePhysicalNetworkInterfacesRequestMarshaller.getInstance().marshall(describePhysicalNetworkInterfacesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from creating, starting, writing or finishing ends up here with its
            // message prefixed.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
