/*
 * Makes the HTTP request for StartLogsExport. marshall takes a request marshaller from the JSON
 * protocol factory for the shared binding and starts it. It has StartLogsExportRequestMarshaller
 * write the members, then finishes the marshaller and returns the built Request. A null request or
 * any exception ends in SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.StartLogsExportRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of StartLogsExport: POST / with X-Amz-Target SnowballDevice.StartLogsExport and a JSON body.
 */
@SdkInternalApi
public class StartLogsExportRequestProtocolMarshaller implements Marshaller<Request<StartLogsExportRequest>, StartLogsExportRequest> {

    /**
     * hasPayloadMembers(false) marks the body as carrying no members, unlike StartClusterBootstrap
     * and StartService.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.StartLogsExport").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * Keeps the factory that is used on every marshall call.
     */
    public StartLogsExportRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<StartLogsExportRequest> marshall(StartLogsExportRequest startLogsExportRequest) {
        // Checked outside the try block, so this message is not wrapped in the JSON failure
        // message.
        if (startLogsExportRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<StartLogsExportRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, startLogsExportRequest);
            // Start must come first; calling finishMarshalling after the member writer produces
            // the Request.
            protocolMarshaller.startMarshalling();
            StartLogsExportRequestMarshaller.getInstance().marshall(startLogsExportRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
