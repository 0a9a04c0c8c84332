/*
 * Turns a GetSecretAccessKeyRequest into an SDK Request. After a null check, marshall gets a
 * marshaller for the fixed binding from the caller's protocol factory and starts it.
 * GetSecretAccessKeyRequestMarshaller runs next and adds no members. The Request then comes from
 * finishMarshalling, and any failure is wrapped in SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of GetSecretAccessKey: POST / with X-Amz-Target SnowballDevice.GetSecretAccessKey and a JSON body.
 */
@SdkInternalApi
public class GetSecretAccessKeyRequestProtocolMarshaller implements Marshaller<Request<GetSecretAccessKeyRequest>, GetSecretAccessKeyRequest> {

    /**
     * Built once and shared by every call. hasPayloadMembers is false, matching a member writer
     * that writes nothing.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.GetSecretAccessKey").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller; it is the only per-instance state.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public GetSecretAccessKeyRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<GetSecretAccessKeyRequest> marshall(GetSecretAccessKeyRequest getSecretAccessKeyRequest) {
        // Outside the try, so a null request fails with the plain invalid-argument message rather
        // than the wrapped one.
        if (getSecretAccessKeyRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<GetSecretAccessKeyRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, getSecretAccessKeyRequest);
            protocolMarshaller.startMarshalling();
            // Writes nothing, but stays between startMarshalling and finishMarshalling so the
            // Request is assembled by the same sequence as other operations.
            GetSecretAccessKeyRequestMarshaller.getInstance().marshall(getSecretAccessKeyRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception is rethrown with its message appended after the fixed prefix and kept
            // as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
