/*
 * Turns a DescribeVirtualNetworkInterfacesRequest into an SDK Request. After a null check, it asks
 * the caller's protocol factory for a marshaller tied to the fixed operation settings and starts
 * it. It lets DescribeVirtualNetworkInterfacesRequestMarshaller add members, which it does not,
 * and finishes the marshaller to get the Request. Failures surface as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeVirtualNetworkInterfaces: POST / with X-Amz-Target SnowballDevice.DescribeVirtualNetworkInterfaces and a JSON body.
 */
@SdkInternalApi
public class DescribeVirtualNetworkInterfacesRequestProtocolMarshaller implements Marshaller<Request<DescribeVirtualNetworkInterfacesRequest>, DescribeVirtualNetworkInterfacesRequest> {

    /**
     * hasPayloadMembers is false here, matching a member writer that writes nothing. The binding
     * is built once and shared by every call.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeVirtualNetworkInterfaces").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller and used for every marshall call.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeVirtualNetworkInterfacesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeVirtualNetworkInterfacesRequest> marshall(DescribeVirtualNetworkInterfacesRequest describeVirtualNetworkInterfacesRequest) {
        // Checked before the try, so null fails with the plain invalid-argument message instead of
        // the wrapped one.
        if (describeVirtualNetworkInterfacesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeVirtualNetworkInterfacesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeVirtualNetworkInterfacesRequest);
            protocolMarshaller.startMarshalling();
            // Adds nothing for this request. The call still sits between start and finish, so the
            // Request is assembled the same way as for operations with members.
            DescribeVirtualNetworkInterfacesRequestMarshaller.getInstance().marshall(describeVirtualNetworkInterfacesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception is rethrown with its message appended to the fixed prefix and kept as
            // the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
