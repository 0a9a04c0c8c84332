/*
 * Builds the HTTP request for DeleteAutoStartConfiguration. marshall gets a protocol marshaller
 * from the injected factory bound to a fixed operation description, starts it, lets
 * DeleteAutoStartConfigurationRequestMarshaller write the request's fields into the JSON body, and
 * finishes it to obtain the Request. Writing must happen between start and finish, since
 * finishMarshalling is what produces the result.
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
import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DeleteAutoStartConfiguration: POST / with X-Amz-Target SnowballDevice.DeleteAutoStartConfiguration and a JSON body.
 */
@SdkInternalApi
public class DeleteAutoStartConfigurationRequestProtocolMarshaller implements Marshaller<Request<DeleteAutoStartConfigurationRequest>, DeleteAutoStartConfigurationRequest> {

    /**
     * hasPayloadMembers is true because the request carries body fields; the identifier tells the
     * service which operation to run, always sent as POST /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.DeleteAutoStartConfiguration").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is held for the object's lifetime and used on every call.
     */
    public DeleteAutoStartConfigurationRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DeleteAutoStartConfigurationRequest> marshall(DeleteAutoStartConfigurationRequest deleteAutoStartConfigurationRequest) {
        if (deleteAutoStartConfigurationRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // A new protocol marshaller per call keeps requests from sharing any state.
            final ProtocolRequestMarshaller<DeleteAutoStartConfigurationRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, deleteAutoStartConfigurationRequest);
            protocolMarshaller.startMarshalling();
            DeleteAutoStartConfigurationRequestMarshaller.getInstance().marshall(deleteAutoStartConfigurationRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Exceptions from any step are wrapped in an SdkClientException with the original
            // message and cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
