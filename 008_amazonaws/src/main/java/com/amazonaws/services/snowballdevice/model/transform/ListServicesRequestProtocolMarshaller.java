/*
 * Converts a ListServices request into an HTTP Request. marshall gets a request marshaller from
 * the JSON protocol factory using the shared operation binding and starts it. It then lets
 * ListServicesRequestMarshaller write the members and finishes the marshaller to return the
 * Request. A failure at any step comes out as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.ListServicesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of ListServices: POST / with X-Amz-Target SnowballDevice.ListServices and a JSON body.
 */
@SdkInternalApi
public class ListServicesRequestProtocolMarshaller implements Marshaller<Request<ListServicesRequest>, ListServicesRequest> {

    /**
     * Each operation marshaller here posts to "/", so the identifier is what differs between them.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.ListServices").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    public ListServicesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<ListServicesRequest> marshall(ListServicesRequest listServicesRequest) {
        // Checked before the try block, so a null request gives the plain invalid-argument message
        // rather than the JSON wrapper message.
        if (listServicesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<ListServicesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, listServicesRequest);
            protocolMarshaller.startMarshalling();
            // The member writer must run between start and finish so that its output lands in the
            // built request.
            ListServicesRequestMarshaller.getInstance().marshall(listServicesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
