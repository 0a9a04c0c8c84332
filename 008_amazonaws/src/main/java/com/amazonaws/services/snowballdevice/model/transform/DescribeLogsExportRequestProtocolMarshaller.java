/*
 * Builds the outgoing HTTP request for DescribeLogsExport. marshall rejects null, asks the factory
 * for a protocol marshaller bound to the fixed operation binding, and starts it.
 * DescribeLogsExportRequestMarshaller writes the members, and finishMarshalling returns the
 * Request. Errors inside these steps are surfaced as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DescribeLogsExport: POST / with X-Amz-Target SnowballDevice.DescribeLogsExport and a JSON body.
 */
@SdkInternalApi
public class DescribeLogsExportRequestProtocolMarshaller implements Marshaller<Request<DescribeLogsExportRequest>, DescribeLogsExportRequest> {

    /**
     * Reused by every call: AWS JSON protocol, POST to "/", with no payload members declared.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DescribeLogsExport").serviceName("AWSSnowballDevice").build();

    /**
     * Passed in at construction; every marshall call draws a new protocol marshaller from it.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DescribeLogsExportRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DescribeLogsExportRequest> marshall(DescribeLogsExportRequest describeLogsExportRequest) {
        if (describeLogsExportRequest == null) {
            // Outside the try, so it reaches the caller without the wrapping below.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DescribeLogsExportRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, describeLogsExportRequest);
            // Must come before the member marshaller writes.
            protocolMarshaller.startMarshalling();
            DescribeLogsExportRequestMarshaller.getInstance().marshall(describeLogsExportRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Keeps the original as the cause and appends its message.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
