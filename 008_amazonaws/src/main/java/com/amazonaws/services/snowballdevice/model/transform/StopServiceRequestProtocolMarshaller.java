/*
 * Builds the HTTP request for StopService from a StopServiceRequest. marshall rejects null and
 * creates a protocol marshaller from the factory for the static binding. Between startMarshalling
 * and finishMarshalling it hands that marshaller to StopServiceRequestMarshaller, which writes
 * ServiceId. finishMarshalling returns the finished Request.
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
import com.amazonaws.services.snowballdevice.model.StopServiceRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of StopService: POST / with X-Amz-Target SnowballDevice.StopService and a JSON body.
 */
@SdkInternalApi
public class StopServiceRequestProtocolMarshaller implements Marshaller<Request<StopServiceRequest>, StopServiceRequest> {

    /**
     * Shared by all calls; hasPayloadMembers(true) agrees with the ServiceId member that
     * StopServiceRequestMarshaller places in the body.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.StopService").serviceName("AWSSnowballDevice").build();

    /**
     * Supplied by the caller and kept for the marshaller's lifetime; each marshall call asks it
     * for a protocol marshaller.
     */
    private final SdkJsonProtocolFactory protocolFactory;

    public StopServiceRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<StopServiceRequest> marshall(StopServiceRequest stopServiceRequest) {
        if (stopServiceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            final ProtocolRequestMarshaller<StopServiceRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, stopServiceRequest);
            protocolMarshaller.startMarshalling();
            StopServiceRequestMarshaller.getInstance().marshall(stopServiceRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every exception from the three steps becomes SdkClientException, so callers catch
            // one type and still reach the original through its cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
