/*
 * Turns an InstallUpdatesRequest into an SDK Request. marshall rejects null, gets a marshaller for
 * the fixed binding from the caller's protocol factory, and starts it. It delegates the members to
 * InstallUpdatesRequestMarshaller and returns the result of finishMarshalling. Failures are
 * rethrown as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.InstallUpdatesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of InstallUpdates: POST / with X-Amz-Target SnowballDevice.InstallUpdates and a JSON body.
 */
@SdkInternalApi
public class InstallUpdatesRequestProtocolMarshaller implements Marshaller<Request<InstallUpdatesRequest>, InstallUpdatesRequest> {

    /**
     * Built once for the class and shared by every call; hasPayloadMembers is false here.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.InstallUpdates").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller and used on every marshall call.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public InstallUpdatesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<InstallUpdatesRequest> marshall(InstallUpdatesRequest installUpdatesRequest) {
        // Outside the try, so null fails with the plain invalid-argument message.
        if (installUpdatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<InstallUpdatesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, installUpdatesRequest);
            protocolMarshaller.startMarshalling();
            // Must run between startMarshalling and finishMarshalling, since only the finishing
            // step returns the Request.
            InstallUpdatesRequestMarshaller.getInstance().marshall(installUpdatesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every exception, including one from the member writer, is rethrown with its message
            // appended to the fixed prefix and kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
