/*
 * Produces the HTTP request for UnlockDevice from an UnlockDeviceRequest. After the null check,
 * marshall gets a protocol marshaller from the factory for the static binding and the request. It
 * opens that marshaller, passes it to UnlockDeviceRequestMarshaller to write the request's
 * members, and closes it with finishMarshalling, whose Request is returned.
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
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of UnlockDevice: POST / with X-Amz-Target SnowballDevice.UnlockDevice and a JSON body.
 */
@SdkInternalApi
public class UnlockDeviceRequestProtocolMarshaller implements Marshaller<Request<UnlockDeviceRequest>, UnlockDeviceRequest> {

    /**
     * Created once per class and shared; hasPayloadMembers(true) says the request's members go
     * into the JSON body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.UnlockDevice").serviceName("AWSSnowballDevice").build();

    /**
     * Held from the constructor on; each call to marshall uses it to create that call's protocol
     * marshaller.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public UnlockDeviceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<UnlockDeviceRequest> marshall(UnlockDeviceRequest unlockDeviceRequest) {
        // A null request fails here, before any protocol marshaller is created.
        if (unlockDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<UnlockDeviceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, unlockDeviceRequest);
            protocolMarshaller.startMarshalling();
            UnlockDeviceRequestMarshaller.getInstance().marshall(unlockDeviceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from creating, writing or finishing is rethrown as SdkClientException,
            // its message prefixed and the original kept as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
