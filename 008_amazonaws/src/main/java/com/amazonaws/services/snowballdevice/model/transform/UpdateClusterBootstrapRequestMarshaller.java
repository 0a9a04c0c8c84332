/*
 * Writes an UpdateClusterBootstrapRequest into the JSON payload: UnlockToken and UnlockStatusState
 * as strings, then DeviceTime as a date. marshall passes each getter's value with its static
 * binding to the ProtocolMarshaller in that order. A null request or any write failure becomes an
 * SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapRequest;

import java.util.Date;

@SdkInternalApi
public class UpdateClusterBootstrapRequestMarshaller {

    private static final MarshallingInfo<String> UNLOCKTOKEN_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("UnlockToken").build();
    private static final MarshallingInfo<String> UNLOCKSTATUSSTATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("UnlockStatusState").build();
    /**
     * The unixTimestamp format tells the ProtocolMarshaller to write DeviceTime as a Unix epoch
     * timestamp; changing it changes the form the date takes in the payload.
     */
    private static final MarshallingInfo<Date> DEVICETIME_BINDING = MarshallingInfo.builder(MarshallingType.DATE).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("DeviceTime").timestampFormat("unixTimestamp").build();

    private static final UpdateClusterBootstrapRequestMarshaller instance = new UpdateClusterBootstrapRequestMarshaller();

    public static UpdateClusterBootstrapRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(UpdateClusterBootstrapRequest updateClusterBootstrapRequest, ProtocolMarshaller protocolMarshaller) {

        // A null request fails here, outside the try, with its own message.
        if (updateClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(updateClusterBootstrapRequest.getUnlockToken(), UNLOCKTOKEN_BINDING);
            protocolMarshaller.marshall(updateClusterBootstrapRequest.getUnlockStatusState(), UNLOCKSTATUSSTATE_BINDING);
            protocolMarshaller.marshall(updateClusterBootstrapRequest.getDeviceTime(), DEVICETIME_BINDING);
        } catch (Exception e) {
            // Keeps the cause and appends its message; for example, a cause message "bad date"
            // becomes "Unable to marshall request to JSON: bad date".
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
