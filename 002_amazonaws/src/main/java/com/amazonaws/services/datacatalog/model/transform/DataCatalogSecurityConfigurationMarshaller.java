/*
 * Writes a DataCatalogSecurityConfiguration into a JSON request payload through a
 * ProtocolMarshaller. It sends two nested structures, EncryptionAtRest and then
 * ConnectionPasswordEncryption. The static bindings give each one the STRUCTURED type and its
 * payload key, and marshall hands both getter results to the protocol marshaller in that order.
 * One stateless instance is shared through getInstance.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.datacatalog.model.DataCatalogSecurityConfiguration;

@SdkInternalApi
public class DataCatalogSecurityConfigurationMarshaller {

    /**
     * STRUCTURED bindings mark each value as a nested object, so the protocol marshaller writes
     * its contents as a nested value under the given key.
     */
    private static final MarshallingInfo<StructuredPojo> ENCRYPTIONATREST_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("EncryptionAtRest").build();
    private static final MarshallingInfo<StructuredPojo> CONNECTIONPASSWORDENCRYPTION_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ConnectionPasswordEncryption").build();

    /**
     * Created eagerly at class load and shared, since the class keeps no per-call state.
     */
    private static final DataCatalogSecurityConfigurationMarshaller instance = new DataCatalogSecurityConfigurationMarshaller();

    public static DataCatalogSecurityConfigurationMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DataCatalogSecurityConfiguration dataCatalogSecurityConfiguration, ProtocolMarshaller protocolMarshaller) {

        // Rejects a null configuration up front rather than writing an empty payload.
        if (dataCatalogSecurityConfiguration == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            protocolMarshaller.marshall(dataCatalogSecurityConfiguration.getEncryptionAtRest(), ENCRYPTIONATREST_BINDING);
            protocolMarshaller.marshall(dataCatalogSecurityConfiguration.getConnectionPasswordEncryption(), CONNECTIONPASSWORDENCRYPTION_BINDING);
        } catch (Exception e) {
            // Any exception from either nested write becomes an SdkClientException carrying the
            // cause's message, with the original exception kept as the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
