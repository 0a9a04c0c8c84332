/*
 * Creates the HTTP request for RebootDevice. marshall obtains a request marshaller from the JSON
 * protocol factory for the static operation binding and starts it. It passes the marshaller to
 * RebootDeviceRequestMarshaller to write the members, then finishes it to return the Request.
 * Errors from any of these steps surface as SdkClientException.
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
import com.amazonaws.services.snowballdevice.model.RebootDeviceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of RebootDevice: POST / with X-Amz-Target SnowballDevice.RebootDevice and a JSON body.
 */
@SdkInternalApi
public class RebootDeviceRequestProtocolMarshaller implements Marshaller<Request<RebootDeviceRequest>, RebootDeviceRequest> {

    /**
     * Built once for all calls; hasPayloadMembers(false) records that the request body carries no
     * members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(false)
            .operationIdentifier("SnowballDevice.RebootDevice").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * Holds the factory that every marshall call uses to create its request marshaller.
     */
    public RebootDeviceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<RebootDeviceRequest> marshall(RebootDeviceRequest rebootDeviceRequest) {
        // A null request is rejected before any marshaller is created.
        if (rebootDeviceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<RebootDeviceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, rebootDeviceRequest);
            protocolMarshaller.startMarshalling();
            RebootDeviceRequestMarshaller.getInstance().marshall(rebootDeviceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Keeps the original exception as the cause and includes its message in the text.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
