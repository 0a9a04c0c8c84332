/*
 * Writes the two string fields of an ExportKeyUnderSymmetricKeyInternalRequest, KeyEncryptionKey
 * and ExportKey, into the payload of a caller-supplied ProtocolMarshaller. The bindings are static
 * and the one instance is stateless, so getInstance hands every caller the same object.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderSymmetricKeyInternalRequest;

@SdkInternalApi
public class ExportKeyUnderSymmetricKeyInternalRequestMarshaller {

    /**
     * Payload key for the first field; the binding also fixes its type as STRING in the request
     * body.
     */
    private static final MarshallingInfo<String> KEYENCRYPTIONKEY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeyEncryptionKey").build();
    private static final MarshallingInfo<String> EXPORTKEY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ExportKey").build();

    private static final ExportKeyUnderSymmetricKeyInternalRequestMarshaller instance = new ExportKeyUnderSymmetricKeyInternalRequestMarshaller();

    public static ExportKeyUnderSymmetricKeyInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(ExportKeyUnderSymmetricKeyInternalRequest exportKeyUnderSymmetricKeyInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // Null input is rejected before the try, so it raises the "Invalid argument" exception
        // unwrapped.
        if (exportKeyUnderSymmetricKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // KeyEncryptionKey is written before ExportKey; a failure on the first leaves the second
        // unwritten, and either failure is rethrown wrapped with its cause.
        try {
            protocolMarshaller.marshall(exportKeyUnderSymmetricKeyInternalRequest.getKeyEncryptionKey(), KEYENCRYPTIONKEY_BINDING);
            protocolMarshaller.marshall(exportKeyUnderSymmetricKeyInternalRequest.getExportKey(), EXPORTKEY_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
