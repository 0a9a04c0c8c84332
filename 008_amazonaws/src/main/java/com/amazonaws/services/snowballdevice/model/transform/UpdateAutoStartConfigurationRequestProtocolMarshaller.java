/*
 * Builds the HTTP request for UpdateAutoStartConfiguration from its request object. marshall
 * rejects null, asks the factory for a protocol marshaller bound to the static binding and the
 * request, and starts it. It then passes it to UpdateAutoStartConfigurationRequestMarshaller,
 * which writes no members, and finishes it to obtain the returned Request.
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
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of UpdateAutoStartConfiguration: POST / with X-Amz-Target SnowballDevice.UpdateAutoStartConfiguration and a JSON body.
 */
@SdkInternalApi
public class UpdateAutoStartConfigurationRequestProtocolMarshaller implements Marshaller<Request<UpdateAutoStartConfigurationRequest>, UpdateAutoStartConfigurationRequest> {

    /**
     * Reused by all calls; hasPayloadMembers(false) agrees with the member marshaller writing
     * nothing into the body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.UpdateAutoStartConfiguration").serviceName("AWSSnowballDevice").build();

    /**
     * Set once from the constructor; each marshall call asks it for that call's protocol
     * marshaller.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public UpdateAutoStartConfigurationRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<UpdateAutoStartConfigurationRequest> marshall(UpdateAutoStartConfigurationRequest updateAutoStartConfigurationRequest) {
        // A null request is refused here, so no protocol marshaller is ever created for it.
        if (updateAutoStartConfigurationRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<UpdateAutoStartConfigurationRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, updateAutoStartConfigurationRequest);
            protocolMarshaller.startMarshalling();
            UpdateAutoStartConfigurationRequestMarshaller.getInstance().marshall(updateAutoStartConfigurationRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from the three steps, even an SdkClientException from the member
            // marshaller, is rethrown as SdkClientException with its message appended and the
            // original as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
