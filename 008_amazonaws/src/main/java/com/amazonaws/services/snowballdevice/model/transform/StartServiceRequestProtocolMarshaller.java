/*
 * Builds the HTTP request for StartService. marshall creates a request marshaller from the JSON
 * protocol factory with the static binding and starts it. It calls StartServiceRequestMarshaller
 * to write ServiceId and VirtualNetworkInterfaceArns, then finishes the marshaller to return the
 * Request. A null request or a failure in any step is reported as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.StartServiceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of StartService: POST / with X-Amz-Target SnowballDevice.StartService and a JSON body.
 */
@SdkInternalApi
public class StartServiceRequestProtocolMarshaller implements Marshaller<Request<StartServiceRequest>, StartServiceRequest> {

    /**
     * hasPayloadMembers(true) matches the two payload fields that StartServiceRequestMarshaller
     * writes.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.StartService").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    public StartServiceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<StartServiceRequest> marshall(StartServiceRequest startServiceRequest) {
        if (startServiceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // Each call gets a request marshaller bound to this operation and this request.
            final ProtocolRequestMarshaller<StartServiceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, startServiceRequest);
            protocolMarshaller.startMarshalling();
            // Runs between start and finish so that the two fields land in the returned Request.
            StartServiceRequestMarshaller.getInstance().marshall(startServiceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Keeps the cause and includes its message.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
