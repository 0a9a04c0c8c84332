/*
 * Builds the outgoing HTTP request for DescribeClusterBootstrap. marshall rejects null, gets a
 * protocol marshaller for the fixed binding and this request from the factory, and starts it.
 * DescribeClusterBootstrapRequestMarshaller then writes the members before finishMarshalling
 * yields the Request. Errors raised inside those steps are wrapped in SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeClusterBootstrap: POST / with X-Amz-Target SnowballDevice.DescribeClusterBootstrap and a JSON body.
 */
@SdkInternalApi
public class DescribeClusterBootstrapRequestProtocolMarshaller implements Marshaller<Request<DescribeClusterBootstrapRequest>, DescribeClusterBootstrapRequest> {

    /**
     * Unlike the other bindings in this package, this one declares payload members
     * (hasPayloadMembers true); otherwise it is the same AWS JSON POST to "/".
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.DescribeClusterBootstrap").serviceName("AWSSnowballDevice").build();

    /**
     * Given at construction and used to create a fresh protocol marshaller on each call.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeClusterBootstrapRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeClusterBootstrapRequest> marshall(DescribeClusterBootstrapRequest describeClusterBootstrapRequest) {
        if (describeClusterBootstrapRequest == null) {
            // Thrown before the try, so a null request is reported with this message and not
            // rewrapped.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeClusterBootstrapRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeClusterBootstrapRequest);
            // Must come before the member marshaller writes anything into the body.
            protocolMarshaller.startMarshalling();
            DescribeClusterBootstrapRequestMarshaller.getInstance().marshall(describeClusterBootstrapRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Keeps the original exception as the cause and adds its message after the prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
