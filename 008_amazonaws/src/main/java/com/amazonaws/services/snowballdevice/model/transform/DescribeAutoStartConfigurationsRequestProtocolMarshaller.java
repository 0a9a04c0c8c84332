/*
 * Builds the HTTP request for DescribeAutoStartConfigurations. marshall takes a protocol
 * marshaller from the injected factory, bound to a fixed operation description, starts it, lets
 * DescribeAutoStartConfigurationsRequestMarshaller write the body (which adds nothing, as that
 * request has no members), then finishes it and returns the Request. The start, write, finish
 * order still has to hold, because the Request is only produced by finishMarshalling.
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
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeAutoStartConfigurations: POST / with X-Amz-Target SnowballDevice.DescribeAutoStartConfigurations and a JSON body.
 */
@SdkInternalApi
public class DescribeAutoStartConfigurationsRequestProtocolMarshaller implements Marshaller<Request<DescribeAutoStartConfigurationsRequest>, DescribeAutoStartConfigurationsRequest> {

    /**
     * hasPayloadMembers is false because this request has no fields to send; the identifier names
     * the target operation, and the call always goes as POST to /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeAutoStartConfigurations").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is stored once and used on every marshall call.
     */
    public DescribeAutoStartConfigurationsRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeAutoStartConfigurationsRequest> marshall(DescribeAutoStartConfigurationsRequest describeAutoStartConfigurationsRequest) {
        // A null request is refused before anything is built.
        if (describeAutoStartConfigurationsRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // Each call gets its own protocol marshaller, so no request state carries over between
            // calls.
            final ProtocolRequestMarshaller<DescribeAutoStartConfigurationsRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeAutoStartConfigurationsRequest);
            protocolMarshaller.startMarshalling();
            DescribeAutoStartConfigurationsRequestMarshaller.getInstance().marshall(describeAutoStartConfigurationsRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Failures in any of the three steps are rethrown as an SdkClientException that keeps
            // the original message and cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
