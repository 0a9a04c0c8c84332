/*
 * Builds the outgoing HTTP request for DescribeDevice. marshall rejects null, gets a protocol
 * marshaller for the fixed binding from the factory, starts it, and lets
 * DescribeDeviceRequestMarshaller write the members. finishMarshalling then produces the Request.
 * Failures within these steps come back as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeDevice: POST / with X-Amz-Target SnowballDevice.DescribeDevice and a JSON body.
 */
@SdkInternalApi
public class DescribeDeviceRequestProtocolMarshaller implements Marshaller<Request<DescribeDeviceRequest>, DescribeDeviceRequest> {

    /**
     * Fixed for every call: AWS JSON protocol, POST to "/", with no payload members declared.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeDevice").serviceName("AWSSnowballDevice").build();

    /**
     * Comes from the constructor and creates the per-call protocol marshaller.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeDeviceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeDeviceRequest> marshall(DescribeDeviceRequest describeDeviceRequest) {
        if (describeDeviceRequest == null) {
            // Thrown outside the try, so it is not rewrapped with the prefix below.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeDeviceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeDeviceRequest);
            // Must run before member writing starts.
            protocolMarshaller.startMarshalling();
            DescribeDeviceRequestMarshaller.getInstance().marshall(describeDeviceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // The original exception is kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
