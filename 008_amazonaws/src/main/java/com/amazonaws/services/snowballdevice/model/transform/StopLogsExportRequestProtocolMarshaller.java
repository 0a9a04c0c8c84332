/*
 * Turns a StopLogsExportRequest into the HTTP request for its operation. marshall rejects null,
 * asks the JSON protocol factory for a marshaller bound to the static binding and the request, and
 * starts it. It then lets StopLogsExportRequestMarshaller write the request's members and finishes
 * the marshaller, which yields the Request it returns.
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
import com.amazonaws.services.snowballdevice.model.StopLogsExportRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of StopLogsExport: POST / with X-Amz-Target SnowballDevice.StopLogsExport and a JSON body.
 */
@SdkInternalApi
public class StopLogsExportRequestProtocolMarshaller implements Marshaller<Request<StopLogsExportRequest>, StopLogsExportRequest> {

    /**
     * Built once and reused by every call; hasPayloadMembers(false) marks the operation as having
     * no payload members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.StopLogsExport").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    public StopLogsExportRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<StopLogsExportRequest> marshall(StopLogsExportRequest stopLogsExportRequest) {
        // Checked before the try block, so a null request gets this message directly instead of
        // the wrapped one below.
        if (stopLogsExportRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<StopLogsExportRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, stopLogsExportRequest);
            protocolMarshaller.startMarshalling();
            StopLogsExportRequestMarshaller.getInstance().marshall(stopLogsExportRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure while creating, writing or finishing, including an SdkClientException
            // thrown by the member marshaller, is rethrown as SdkClientException with the cause's
            // message appended and the cause kept.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
