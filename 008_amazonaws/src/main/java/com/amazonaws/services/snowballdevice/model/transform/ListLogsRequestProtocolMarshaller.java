/*
 * Builds the HTTP request for ListLogs. The JSON protocol factory supplies a request marshaller
 * bound to the static operation info. marshall starts it, hands it to ListLogsRequestMarshaller
 * for the members, and finishes it to obtain the Request. A null request or any exception during
 * these steps ends in SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of ListLogs: POST / with X-Amz-Target SnowballDevice.ListLogs and a JSON body.
 */
@SdkInternalApi
public class ListLogsRequestProtocolMarshaller implements Marshaller<Request<ListLogsRequest>, ListLogsRequest> {

    /**
     * hasPayloadMembers(false) matches the member marshaller, which writes no fields for this
     * request.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.ListLogs").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is held and used on every marshall call.
     */
    public ListLogsRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<ListLogsRequest> marshall(ListLogsRequest listLogsRequest) {
        if (listLogsRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<ListLogsRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, listLogsRequest);
            protocolMarshaller.startMarshalling();
            ListLogsRequestMarshaller.getInstance().marshall(listLogsRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // The cause's message is copied into the new exception's message, and the cause itself
            // is kept.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
