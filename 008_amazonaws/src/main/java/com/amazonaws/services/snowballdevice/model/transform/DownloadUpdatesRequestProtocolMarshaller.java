/*
 * Turns a DownloadUpdatesRequest into an SDK Request. marshall rejects null, asks the caller's
 * protocol factory for a marshaller bound to the fixed operation settings, and starts it. It
 * delegates the members to DownloadUpdatesRequestMarshaller and returns what finishMarshalling
 * builds. Any failure comes back as an SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DownloadUpdatesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DownloadUpdates: POST / with X-Amz-Target SnowballDevice.DownloadUpdates and a JSON body.
 */
@SdkInternalApi
public class DownloadUpdatesRequestProtocolMarshaller implements Marshaller<Request<DownloadUpdatesRequest>, DownloadUpdatesRequest> {

    /**
     * Built once for the class and shared by every call; hasPayloadMembers is false for this
     * operation.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DownloadUpdates").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller and used on every marshall call.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DownloadUpdatesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DownloadUpdatesRequest> marshall(DownloadUpdatesRequest downloadUpdatesRequest) {
        // Sits outside the try, so a null request gets the plain invalid-argument message rather
        // than the wrapped one.
        if (downloadUpdatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DownloadUpdatesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, downloadUpdatesRequest);
            protocolMarshaller.startMarshalling();
            // Runs after startMarshalling and before finishMarshalling, since the Request only
            // exists once the finishing step returns it.
            DownloadUpdatesRequestMarshaller.getInstance().marshall(downloadUpdatesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every exception, including one from the member writer, is rethrown with its message
            // appended after the fixed prefix and kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
