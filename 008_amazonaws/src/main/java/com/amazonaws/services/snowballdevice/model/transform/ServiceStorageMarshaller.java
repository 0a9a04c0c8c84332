/*
 * Writes a ServiceStorage into a JSON payload as two long members, the total and free space in
 * bytes, using static bindings and one shared instance. A null object is refused, and a failure
 * while writing either member becomes an SdkClientException that carries the original cause.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ServiceStorage;

/**
 * Service Storage Marshaller
 */
@SdkInternalApi
public class ServiceStorageMarshaller {

    /**
     * The LONG type writes the getter's value as a number under TotalSpaceBytes.
     */
    private static final MarshallingInfo<Long> TOTALSPACEBYTES_BINDING = MarshallingInfo.builder(MarshallingType.LONG)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("TotalSpaceBytes").build();
    /**
     * Same type as the total; the free space goes under its own member name.
     */
    private static final MarshallingInfo<Long> FREESPACEBYTES_BINDING = MarshallingInfo.builder(MarshallingType.LONG)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("FreeSpaceBytes").build();

    private static final ServiceStorageMarshaller instance = new ServiceStorageMarshaller();

    public static ServiceStorageMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(ServiceStorage serviceStorage, ProtocolMarshaller protocolMarshaller) {

        // Refused before any write, so a null object never produces a partial payload.
        if (serviceStorage == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Total is written before free. Both values pass through unchanged, with no range
            // check between them: 100 total and 150 free would be written exactly as given.
            protocolMarshaller.marshall(serviceStorage.getTotalSpaceBytes(), TOTALSPACEBYTES_BINDING);
            protocolMarshaller.marshall(serviceStorage.getFreeSpaceBytes(), FREESPACEBYTES_BINDING);
        } catch (Exception e) {
            // The original message is appended and the exception is kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
