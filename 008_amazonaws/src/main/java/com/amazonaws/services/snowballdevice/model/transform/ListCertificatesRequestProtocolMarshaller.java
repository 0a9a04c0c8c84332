/*
 * Turns a ListCertificates request into an HTTP Request. marshall asks the JSON protocol factory
 * for a request marshaller bound to the fixed operation info, starts it, and lets
 * ListCertificatesRequestMarshaller write the request's members. It then finishes the marshaller
 * to get the Request, and any failure along the way is rethrown as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.ListCertificatesRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of ListCertificates: POST / with X-Amz-Target SnowballDevice.ListCertificates and a JSON body.
 */
@SdkInternalApi
public class ListCertificatesRequestProtocolMarshaller implements Marshaller<Request<ListCertificatesRequest>, ListCertificatesRequest> {

    /**
     * Built once and shared by every call: AWS JSON protocol, POST to "/", no payload members, and
     * the operation identifier that names the call.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.ListCertificates").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    public ListCertificatesRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<ListCertificatesRequest> marshall(ListCertificatesRequest listCertificatesRequest) {
        if (listCertificatesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<ListCertificatesRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, listCertificatesRequest);
            // Order matters: start first, then write the members, then finish.
            protocolMarshaller.startMarshalling();
            ListCertificatesRequestMarshaller.getInstance().marshall(listCertificatesRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps any exception, including one from the factory, and keeps it as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
