/*
 * Builds the outgoing HTTP request for DescribeAutoUpdateStrategies. marshall checks for null,
 * asks the SdkJsonProtocolFactory for a protocol marshaller bound to the fixed operation binding,
 * and starts it. It then lets DescribeAutoUpdateStrategiesRequestMarshaller write the members and
 * finishes to get the Request. A failure in any of those steps comes out as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeAutoUpdateStrategies: POST / with X-Amz-Target SnowballDevice.DescribeAutoUpdateStrategies and a JSON body.
 */
@SdkInternalApi
public class DescribeAutoUpdateStrategiesRequestProtocolMarshaller implements Marshaller<Request<DescribeAutoUpdateStrategiesRequest>, DescribeAutoUpdateStrategiesRequest> {

    /**
     * Shared by every call: AWS JSON protocol, POST to "/", and neither an explicit payload member
     * nor payload members declared.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeAutoUpdateStrategies").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller and used for every marshall call.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeAutoUpdateStrategiesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeAutoUpdateStrategiesRequest> marshall(DescribeAutoUpdateStrategiesRequest describeAutoUpdateStrategiesRequest) {
        // This check sits outside the try, so its message reaches the caller as is rather than
        // wrapped by the catch below.
        if (describeAutoUpdateStrategiesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeAutoUpdateStrategiesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeAutoUpdateStrategiesRequest);
            // Has to run before any member is written; finishMarshalling then closes what this
            // opened.
            protocolMarshaller.startMarshalling();
            DescribeAutoUpdateStrategiesRequestMarshaller.getInstance().marshall(describeAutoUpdateStrategiesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from the three steps above is rethrown with this prefix on its message
            // and the original kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
