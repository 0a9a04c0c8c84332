/*
 * Turns a ListAccessKeysRequest into an SDK Request. marshall rejects null, gets a marshaller tied
 * to the fixed binding from the caller's protocol factory, and starts it. It lets
 * ListAccessKeysRequestMarshaller add members, which it does not, and returns what
 * finishMarshalling builds. Any failure becomes an SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.ListAccessKeysRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of ListAccessKeys: POST / with X-Amz-Target SnowballDevice.ListAccessKeys and a JSON body.
 */
@SdkInternalApi
public class ListAccessKeysRequestProtocolMarshaller implements Marshaller<Request<ListAccessKeysRequest>, ListAccessKeysRequest> {

    /**
     * Built once and shared by every call. hasPayloadMembers is false, consistent with a member
     * writer that writes nothing.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.ListAccessKeys").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller; it is the only per-instance state.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public ListAccessKeysRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<ListAccessKeysRequest> marshall(ListAccessKeysRequest listAccessKeysRequest) {
        // Checked before the try, so null gets the plain invalid-argument message.
        if (listAccessKeysRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<ListAccessKeysRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, listAccessKeysRequest);
            protocolMarshaller.startMarshalling();
            // Writes nothing, but stays between startMarshalling and finishMarshalling so the
            // Request is built by the usual sequence.
            ListAccessKeysRequestMarshaller.getInstance().marshall(listAccessKeysRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception is rethrown with its message appended to the fixed prefix, keeping the
            // original as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
