/*
 * Writes a CatalogMigrationStatus object into a JSON request payload through a ProtocolMarshaller.
 * It sends a boolean under MigrationCompleted, a Date under MigrationTime and a string under
 * MigratedBy, in that order. Static bindings fix the type and key of each value, and one stateless
 * instance is shared through getInstance.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.CatalogMigrationStatus;

import java.util.Date;

@SdkInternalApi
public class CatalogMigrationStatusMarshaller {

    private static final MarshallingInfo<Boolean> MIGRATIONCOMPLETED_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("MigrationCompleted").build();
    /**
     * Uses the DATE marshalling type, so the ProtocolMarshaller, not this class, chooses how the
     * Date value is rendered in the payload.
     */
    private static final MarshallingInfo<Date> MIGRATIONTIME_BINDING = MarshallingInfo.builder(MarshallingType.DATE)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("MigrationTime").build();
    private static final MarshallingInfo<String> MIGRATEDBY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("MigratedBy").build();

    /**
     * Created eagerly when the class loads. It holds no per-call data, so all callers share it.
     */
    private static final CatalogMigrationStatusMarshaller instance = new CatalogMigrationStatusMarshaller();

    public static CatalogMigrationStatusMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(CatalogMigrationStatus catalogMigrationStatus, ProtocolMarshaller protocolMarshaller) {

        // Rejects a null status object before any field is written.
        if (catalogMigrationStatus == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Fields are written in declaration order, and each getter result is passed through
            // unchanged.
            protocolMarshaller.marshall(catalogMigrationStatus.getMigrationCompleted(), MIGRATIONCOMPLETED_BINDING);
            protocolMarshaller.marshall(catalogMigrationStatus.getMigrationTime(), MIGRATIONTIME_BINDING);
            protocolMarshaller.marshall(catalogMigrationStatus.getMigratedBy(), MIGRATEDBY_BINDING);
        } catch (Exception e) {
            // Wraps any marshalling failure in an SdkClientException that repeats the cause's
            // message and keeps the original exception as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
