/*
 * Builds the HTTP request for CheckForUpdates. marshall asks the injected factory for a protocol
 * marshaller bound to a fixed operation description, starts it, lets
 * CheckForUpdatesRequestMarshaller write the (empty) body, then finishes it to get the Request.
 * The start, write, finish order must hold, since the result comes from finishMarshalling.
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
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of CheckForUpdates: POST / with X-Amz-Target SnowballDevice.CheckForUpdates and a JSON body.
 */
@SdkInternalApi
public class CheckForUpdatesRequestProtocolMarshaller implements Marshaller<Request<CheckForUpdatesRequest>, CheckForUpdatesRequest> {

    /**
     * hasPayloadMembers is false because this request carries no fields; the operation identifier
     * is the target name the service uses to pick the operation, and all calls go to POST /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.CheckForUpdates").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is kept for the object's lifetime and used on every marshall call.
     */
    public CheckForUpdatesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<CheckForUpdatesRequest> marshall(CheckForUpdatesRequest checkForUpdatesRequest) {
        if (checkForUpdatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // A new protocol marshaller is made per call, so no request state is shared between
            // calls.
            final ProtocolRequestMarshaller<CheckForUpdatesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, checkForUpdatesRequest);
            protocolMarshaller.startMarshalling();
            CheckForUpdatesRequestMarshaller.getInstance().marshall(checkForUpdatesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Failures from any of the three steps come back as one SdkClientException that keeps
            // the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
