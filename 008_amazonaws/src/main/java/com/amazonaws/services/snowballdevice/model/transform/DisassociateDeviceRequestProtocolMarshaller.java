/*
 * Turns a DisassociateDeviceRequest into an SDK Request. After rejecting null, marshall asks the
 * protocol factory for a marshaller tied to the fixed binding and starts it.
 * DisassociateDeviceRequestMarshaller runs next and adds no members. finishMarshalling then yields
 * the Request, and any failure is wrapped in SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.DisassociateDeviceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of DisassociateDevice: POST / with X-Amz-Target SnowballDevice.DisassociateDevice and a JSON body.
 */
@SdkInternalApi
public class DisassociateDeviceRequestProtocolMarshaller implements Marshaller<Request<DisassociateDeviceRequest>, DisassociateDeviceRequest> {

    /**
     * Built once and shared by every call. hasPayloadMembers is false, in line with a member
     * writer that writes nothing.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.DisassociateDevice").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller; it is the only per-instance state.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public DisassociateDeviceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<DisassociateDeviceRequest> marshall(DisassociateDeviceRequest disassociateDeviceRequest) {
        // Outside the try, so null fails with the plain invalid-argument message.
        if (disassociateDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<DisassociateDeviceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, disassociateDeviceRequest);
            protocolMarshaller.startMarshalling();
            // Must run between startMarshalling and finishMarshalling, because only the finishing
            // step returns the Request.
            DisassociateDeviceRequestMarshaller.getInstance().marshall(disassociateDeviceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception from the steps above is rethrown with its message appended after the
            // fixed prefix, keeping the original as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
