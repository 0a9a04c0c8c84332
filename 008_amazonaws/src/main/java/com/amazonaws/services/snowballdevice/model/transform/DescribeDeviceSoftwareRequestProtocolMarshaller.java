/*
 * Builds the outgoing HTTP request for DescribeDeviceSoftware. marshall rejects null, creates a
 * protocol marshaller from the factory for the fixed binding and this request, and starts it. It
 * then has DescribeDeviceSoftwareRequestMarshaller write the members and returns the Request from
 * finishMarshalling. Errors in those steps are rethrown as SdkClientException with the cause kept.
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
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeDeviceSoftware: POST / with X-Amz-Target SnowballDevice.DescribeDeviceSoftware and a JSON body.
 */
@SdkInternalApi
public class DescribeDeviceSoftwareRequestProtocolMarshaller implements Marshaller<Request<DescribeDeviceSoftwareRequest>, DescribeDeviceSoftwareRequest> {

    /**
     * Same for every call: AWS JSON, POST to "/", with no explicit payload member and no payload
     * members declared.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeDeviceSoftware").serviceName("AWSSnowballDevice").build();

    /**
     * Set once in the constructor and used to build each call's protocol marshaller.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeDeviceSoftwareRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeDeviceSoftwareRequest> marshall(DescribeDeviceSoftwareRequest describeDeviceSoftwareRequest) {
        if (describeDeviceSoftwareRequest == null) {
            // Thrown before the try, so the caller sees exactly this message.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeDeviceSoftwareRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeDeviceSoftwareRequest);
            // Starting comes first; the member writes that follow depend on it.
            protocolMarshaller.startMarshalling();
            DescribeDeviceSoftwareRequestMarshaller.getInstance().marshall(describeDeviceSoftwareRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception raised above becomes an SdkClientException with this prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
