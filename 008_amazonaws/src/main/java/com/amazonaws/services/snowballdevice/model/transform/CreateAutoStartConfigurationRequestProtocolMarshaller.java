/*
 * Builds the HTTP request for CreateAutoStartConfiguration. marshall gets a protocol marshaller
 * from the injected factory bound to a fixed operation description, starts it, has
 * CreateAutoStartConfigurationRequestMarshaller write the request fields into the body, and
 * finishes it to produce the Request. The body writer must run after startMarshalling and before
 * finishMarshalling, since the Request is only produced at the end.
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
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of CreateAutoStartConfiguration: POST / with X-Amz-Target SnowballDevice.CreateAutoStartConfiguration and a JSON body.
 */
@SdkInternalApi
public class CreateAutoStartConfigurationRequestProtocolMarshaller implements Marshaller<Request<CreateAutoStartConfigurationRequest>, CreateAutoStartConfigurationRequest> {

    /**
     * hasPayloadMembers is true because this request sends fields; the identifier is the target
     * the service dispatches on, sent as POST to /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.CreateAutoStartConfiguration").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * Holds the factory for the object's lifetime; each marshall call uses it.
     */
    public CreateAutoStartConfigurationRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    /**
     * A null request is rejected before any marshaller is created.
     */
    public Request<CreateAutoStartConfigurationRequest> marshall(CreateAutoStartConfigurationRequest createAutoStartConfigurationRequest) {
        if (createAutoStartConfigurationRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<CreateAutoStartConfigurationRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, createAutoStartConfigurationRequest);
            protocolMarshaller.startMarshalling();
            CreateAutoStartConfigurationRequestMarshaller.getInstance().marshall(createAutoStartConfigurationRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Exceptions from any step are wrapped in an SdkClientException that keeps the message
            // and cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
