/*
 * Turns a DescribeServiceRequest into an SDK Request. marshall rejects null, then asks the shared
 * protocol factory for a marshaller bound to this operation's fixed settings. It opens that
 * marshaller, lets DescribeServiceRequestMarshaller write the request members, and closes it to
 * obtain the Request. Any failure on that path reaches the caller as an SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeServiceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeService: POST / with X-Amz-Target SnowballDevice.DescribeService and a JSON body.
 */
@SdkInternalApi
public class DescribeServiceRequestProtocolMarshaller implements Marshaller<Request<DescribeServiceRequest>, DescribeServiceRequest> {

    /**
     * Built once for the class and shared by every call and every instance. hasPayloadMembers is
     * true here, as for GetLog, while most sibling operations in this package pass false.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.DescribeService").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller; it is the only per-instance state.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeServiceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeServiceRequest> marshall(DescribeServiceRequest describeServiceRequest) {
        // This check sits outside the try, so a null request fails with the plain invalid-argument
        // message rather than the wrapped "Unable to marshall" one.
        if (describeServiceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeServiceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeServiceRequest);
            protocolMarshaller.startMarshalling();
            // The member writer must run after startMarshalling and before finishMarshalling,
            // because the Request is only produced by the finishing step.
            DescribeServiceRequestMarshaller.getInstance().marshall(describeServiceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every exception from the steps above, including an SdkClientException from the
            // member writer, is rethrown with its message appended after the fixed prefix and kept
            // as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
