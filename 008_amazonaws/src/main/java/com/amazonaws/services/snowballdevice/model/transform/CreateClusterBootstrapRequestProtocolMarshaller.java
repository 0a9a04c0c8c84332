/*
 * Builds the HTTP request for CreateClusterBootstrap. marshall gets a protocol marshaller from the
 * injected factory, bound to a fixed operation description, starts it, lets
 * CreateClusterBootstrapRequestMarshaller write the request's fields into the JSON body, and
 * finishes it to get the Request. That start, write, finish order is needed because only
 * finishMarshalling yields the result.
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
import com.amazonaws.services.snowballdevice.model.CreateClusterBootstrapRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of CreateClusterBootstrap: POST / with X-Amz-Target SnowballDevice.CreateClusterBootstrap and a JSON body.
 */
@SdkInternalApi
public class CreateClusterBootstrapRequestProtocolMarshaller implements Marshaller<Request<CreateClusterBootstrapRequest>, CreateClusterBootstrapRequest> {

    /**
     * hasPayloadMembers is true as this request carries body fields; the identifier is the
     * dispatch target, and the method and path are always POST /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.CreateClusterBootstrap").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is stored once and used on every marshall call.
     */
    public CreateClusterBootstrapRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<CreateClusterBootstrapRequest> marshall(CreateClusterBootstrapRequest createClusterBootstrapRequest) {
        if (createClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // Each call gets its own protocol marshaller, so concurrent or repeated calls share no
            // request state.
            final ProtocolRequestMarshaller<CreateClusterBootstrapRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, createClusterBootstrapRequest);
            protocolMarshaller.startMarshalling();
            CreateClusterBootstrapRequestMarshaller.getInstance().marshall(createClusterBootstrapRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure is rethrown as an SdkClientException keeping the original message and
            // cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
