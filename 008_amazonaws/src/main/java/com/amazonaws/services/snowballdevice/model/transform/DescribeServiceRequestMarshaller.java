/*
 * Writes the members of a DescribeService request into a JSON body. marshall rejects null, then
 * writes the request's ServiceId as a string payload field through the ProtocolMarshaller it is
 * given. Any error from that write comes back as SdkClientException with the cause kept.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeServiceRequest;

/**
 * Writes the members of a request of DescribeService to the JSON body.
 */
@SdkInternalApi
public class DescribeServiceRequestMarshaller {

    /**
     * Puts the value in the payload under the JSON name "ServiceId", typed as a string.
     */
    private static final MarshallingInfo<String> SERVICEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ServiceId").build();

    /**
     * Built eagerly when the class loads and shared by all callers.
     */
    private static final DescribeServiceRequestMarshaller instance = new DescribeServiceRequestMarshaller();

    public static DescribeServiceRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(DescribeServiceRequest describeServiceRequest, ProtocolMarshaller protocolMarshaller) {
        if (describeServiceRequest == null) {
            // Checked outside the try, so this message is not wrapped again.
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // Reads the value through the request getter and uses the binding above for its
            // location, name and type.
            protocolMarshaller.marshall(describeServiceRequest.getServiceId(), SERVICEID_BINDING);
        } catch (Exception e) {
            // Any failure in writing ServiceId is rethrown with this prefix and the original as
            // its cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
