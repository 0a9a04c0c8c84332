/*
 * Turns a GetCertificateRequest into an SDK Request. marshall rejects null, gets a marshaller for
 * the fixed binding from the caller's protocol factory, and starts it. It lets
 * GetCertificateRequestMarshaller add members, which it does not, and returns the result of
 * finishMarshalling. Failures are rethrown as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.GetCertificateRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of GetCertificate: POST / with X-Amz-Target SnowballDevice.GetCertificate and a JSON body.
 */
@SdkInternalApi
public class GetCertificateRequestProtocolMarshaller implements Marshaller<Request<GetCertificateRequest>, GetCertificateRequest> {

    /**
     * Built once and shared by every call. hasPayloadMembers is false, matching a member writer
     * that writes nothing.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.GetCertificate").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller; it is the only per-instance state.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public GetCertificateRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<GetCertificateRequest> marshall(GetCertificateRequest getCertificateRequest) {
        // Outside the try, so null fails with the plain invalid-argument message.
        if (getCertificateRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<GetCertificateRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, getCertificateRequest);
            protocolMarshaller.startMarshalling();
            // Kept between startMarshalling and finishMarshalling even though it adds nothing, so
            // the Request is built by the same sequence as for other operations.
            GetCertificateRequestMarshaller.getInstance().marshall(getCertificateRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any exception is rethrown with its message appended to the fixed prefix, keeping the
            // original as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
