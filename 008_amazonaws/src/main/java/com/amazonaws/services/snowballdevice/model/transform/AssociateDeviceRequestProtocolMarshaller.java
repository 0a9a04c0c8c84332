/*
 * Turns an AssociateDeviceRequest into a Request object. After a null check it builds a protocol
 * marshaller from the injected JSON factory and the static operation binding, starts marshalling,
 * lets the member marshaller write the body, and returns what finishMarshalling produces.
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
import com.amazonaws.services.snowballdevice.model.AssociateDeviceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of AssociateDevice: POST / with X-Amz-Target SnowballDevice.AssociateDevice and a JSON body.
 */
@SdkInternalApi
public class AssociateDeviceRequestProtocolMarshaller implements Marshaller<Request<AssociateDeviceRequest>, AssociateDeviceRequest> {

    /**
     * Built once and shared by every call; it declares that the operation has neither payload
     * members nor an explicit payload member.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.AssociateDevice").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the constructor and used once per marshall call to create a fresh protocol
     * marshaller.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public AssociateDeviceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<AssociateDeviceRequest> marshall(AssociateDeviceRequest associateDeviceRequest) {
        if (associateDeviceRequest == null) {
            // Checked here, before the try, so this message reaches the caller unwrapped.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<AssociateDeviceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, associateDeviceRequest);
            protocolMarshaller.startMarshalling();
            // Runs between startMarshalling and finishMarshalling, so anything it writes belongs
            // to the request being built.
            AssociateDeviceRequestMarshaller.getInstance().marshall(associateDeviceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure inside the try, including a NullPointerException from a null
            // protocolFactory, is rethrown as an SdkClientException with this prefix and the cause
            // attached.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
