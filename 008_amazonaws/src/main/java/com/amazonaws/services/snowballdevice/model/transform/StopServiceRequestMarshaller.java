/*
 * Writes the ServiceId of a StopServiceRequest into the JSON payload through a protocol marshaller
 * it is handed and does not own. StopServiceRequestProtocolMarshaller calls it between
 * startMarshalling and finishMarshalling. A null request and any failure while writing both end in
 * SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.StopServiceRequest;

/**
 * Writes the members of a request of StopService to the JSON body.
 */
@SdkInternalApi
public class StopServiceRequestMarshaller {

    /**
     * String binding to the body key ServiceId, so withServiceId("s3") is written as
     * {"ServiceId":"s3"}.
     */
    private static final MarshallingInfo<String> SERVICEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ServiceId").build();

    private static final StopServiceRequestMarshaller instance = new StopServiceRequestMarshaller();

    public static StopServiceRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(StopServiceRequest stopServiceRequest, ProtocolMarshaller protocolMarshaller) {
        if (stopServiceRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            protocolMarshaller.marshall(stopServiceRequest.getServiceId(), SERVICEID_BINDING);
        } catch (Exception e) {
            // Wrapping keeps the caller's contract to a single exception type, with the original
            // failure as cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
