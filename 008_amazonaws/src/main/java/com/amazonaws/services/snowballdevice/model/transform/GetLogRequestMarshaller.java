/*
 * Writes a get-log request into a JSON payload: the log ARN as a string member and the
 * authentication challenge as a map member, each paired with a static binding. Every call goes
 * through the single instance from getInstance. marshall refuses a null request and wraps any
 * write failure in an SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.GetLogRequest;

import java.util.Map;

/**
 * Get Log Request Marshaller
 */
@SdkInternalApi
public class GetLogRequestMarshaller {

    private static final MarshallingInfo<String> LOGARN_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("LogArn").build();
    /**
     * The MAP type makes the protocol marshaller write the whole challenge map under one member;
     * the raw Map type leaves key and value handling to it.
     */
    private static final MarshallingInfo<Map> AUTHENTICATIONCHALLENGE_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthenticationChallenge").build();

    private static final GetLogRequestMarshaller instance = new GetLogRequestMarshaller();

    public static GetLogRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(GetLogRequest getLogRequest, ProtocolMarshaller protocolMarshaller) {

        // Refused before the try block, so nothing is written for a null request.
        if (getLogRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // The ARN is written first, then the challenge. Values are passed exactly as the
            // getters return them, null included.
            protocolMarshaller.marshall(getLogRequest.getLogArn(), LOGARN_BINDING);
            protocolMarshaller.marshall(getLogRequest.getAuthenticationChallenge(), AUTHENTICATIONCHALLENGE_BINDING);
        } catch (Exception e) {
            // Keeps the underlying exception as the cause and appends its message to the text.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
