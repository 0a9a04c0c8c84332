/*
 * Builds the outgoing HTTP request for DescribeCluster. marshall rejects null, creates a protocol
 * marshaller from the factory for the fixed binding and the request, and starts it.
 * DescribeClusterRequestMarshaller writes the members, and finishMarshalling returns the Request.
 * An exception from these steps is rethrown as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeClusterRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeCluster: POST / with X-Amz-Target SnowballDevice.DescribeCluster and a JSON body.
 */
@SdkInternalApi
public class DescribeClusterRequestProtocolMarshaller implements Marshaller<Request<DescribeClusterRequest>, DescribeClusterRequest> {

    /**
     * One binding for all calls: AWS JSON, POST to "/", with no payload members declared.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeCluster").serviceName("AWSSnowballDevice").build();

    /**
     * Provided by the caller and reused for each request built.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeClusterRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeClusterRequest> marshall(DescribeClusterRequest describeClusterRequest) {
        if (describeClusterRequest == null) {
            // Outside the try, so this exception is not caught and wrapped again.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeClusterRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeClusterRequest);
            // Opens the body; the member marshaller below writes into it and finishMarshalling
            // closes it.
            protocolMarshaller.startMarshalling();
            DescribeClusterRequestMarshaller.getInstance().marshall(describeClusterRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps any failure with the cause kept and its message appended.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
