/*
 * Builds the HTTP request for StartClusterBootstrap. marshall creates a request marshaller from
 * the JSON protocol factory with the static operation binding and starts it. It lets
 * StartClusterBootstrapRequestMarshaller write the request's fields, then finishes the marshaller
 * to return the Request. Any exception in these steps is rethrown as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.StartClusterBootstrapRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of StartClusterBootstrap: POST / with X-Amz-Target SnowballDevice.StartClusterBootstrap and a JSON body.
 */
@SdkInternalApi
public class StartClusterBootstrapRequestProtocolMarshaller implements Marshaller<Request<StartClusterBootstrapRequest>, StartClusterBootstrapRequest> {

    /**
     * Unlike the list and reboot bindings here, hasPayloadMembers(true) marks this request as
     * having members in the JSON body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.StartClusterBootstrap").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is stored and reused by each marshall call.
     */
    public StartClusterBootstrapRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<StartClusterBootstrapRequest> marshall(StartClusterBootstrapRequest startClusterBootstrapRequest) {
        if (startClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // Each call asks the factory for its own request marshaller, tied to this binding and
            // this request.
            final ProtocolRequestMarshaller<StartClusterBootstrapRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, startClusterBootstrapRequest);
            protocolMarshaller.startMarshalling();
            StartClusterBootstrapRequestMarshaller.getInstance().marshall(startClusterBootstrapRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // The cause is kept, and its message is appended to the text.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
