/*
 * Turns a GetLogRequest into an SDK Request. marshall rejects null, gets a marshaller bound to
 * this operation's settings from the caller's protocol factory, and starts it. It hands the
 * members to GetLogRequestMarshaller and returns what finishMarshalling builds. Any failure
 * reaches the caller as an SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.GetLogRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of GetLog: POST / with X-Amz-Target SnowballDevice.GetLog and a JSON body.
 */
@SdkInternalApi
public class GetLogRequestProtocolMarshaller implements Marshaller<Request<GetLogRequest>, GetLogRequest> {

    /**
     * Built once and shared by every call. hasPayloadMembers is true here, as for DescribeService,
     * unlike most operations in this package.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.GetLog").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller and used on every call.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public GetLogRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<GetLogRequest> marshall(GetLogRequest getLogRequest) {
        // Checked before the try, so null gets the plain invalid-argument message.
        if (getLogRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<GetLogRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, getLogRequest);
            protocolMarshaller.startMarshalling();
            // Must run between startMarshalling and finishMarshalling, because the Request is only
            // returned by the finishing step.
            GetLogRequestMarshaller.getInstance().marshall(getLogRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception is rethrown with its message appended after the fixed prefix and kept
            // as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
