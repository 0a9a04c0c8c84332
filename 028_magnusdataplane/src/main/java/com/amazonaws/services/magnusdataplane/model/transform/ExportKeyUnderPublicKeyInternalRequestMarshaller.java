/*
 * Writes an ExportKeyUnderPublicKeyInternalRequest into the JSON payload being built by a
 * caller-supplied ProtocolMarshaller. It writes seven string fields, each with a static binding
 * that sets its payload key: KdhCertificate, KdhPrivateKey,
 * KrdCertificateAuthorityTrustedPublicKey, KrdCertificate, KeyMaterial, Tr34KeyBlockFormat and
 * KrdNonce. ExportKeyUnderPublicKeyInternalRequestProtocolMarshaller calls this class through
 * getInstance after starting its protocol marshaller and before finishing it.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderPublicKeyInternalRequest;

@SdkInternalApi
public class ExportKeyUnderPublicKeyInternalRequestMarshaller {

    /**
     * All seven bindings use STRING and PAYLOAD and differ only in the key, which is the JSON
     * field name written for the matching getter's value.
     */
    private static final MarshallingInfo<String> KDHCERTIFICATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KdhCertificate").build();
    private static final MarshallingInfo<String> KDHPRIVATEKEY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KdhPrivateKey").build();
    private static final MarshallingInfo<String> KRDCERTIFICATEAUTHORITYTRUSTEDPUBLICKEY_BINDING = MarshallingInfo
            .builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KrdCertificateAuthorityTrustedPublicKey").build();
    private static final MarshallingInfo<String> KRDCERTIFICATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KrdCertificate").build();
    private static final MarshallingInfo<String> KEYMATERIAL_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeyMaterial").build();
    private static final MarshallingInfo<String> TR34KEYBLOCKFORMAT_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("Tr34KeyBlockFormat").build();
    private static final MarshallingInfo<String> KRDNONCE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KrdNonce").build();

    /**
     * Built once at class load; the class keeps no instance fields, so every caller shares this
     * object without carrying data between calls.
     */
    private static final ExportKeyUnderPublicKeyInternalRequestMarshaller instance = new ExportKeyUnderPublicKeyInternalRequestMarshaller();

    public static ExportKeyUnderPublicKeyInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(ExportKeyUnderPublicKeyInternalRequest exportKeyUnderPublicKeyInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // A null request is refused before any field is written, so this method writes nothing for
        // it.
        if (exportKeyUnderPublicKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Fields go to the protocol marshaller in the order below. An exception part-way through
        // leaves the earlier fields already passed and skips the rest, and the caller sees one
        // wrapped SdkClientException.
        try {
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getKdhCertificate(), KDHCERTIFICATE_BINDING);
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getKdhPrivateKey(), KDHPRIVATEKEY_BINDING);
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getKrdCertificateAuthorityTrustedPublicKey(),
                    KRDCERTIFICATEAUTHORITYTRUSTEDPUBLICKEY_BINDING);
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getKrdCertificate(), KRDCERTIFICATE_BINDING);
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getKeyMaterial(), KEYMATERIAL_BINDING);
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getTr34KeyBlockFormat(), TR34KEYBLOCKFORMAT_BINDING);
            protocolMarshaller.marshall(exportKeyUnderPublicKeyInternalRequest.getKrdNonce(), KRDNONCE_BINDING);
        } catch (Exception e) {
            // The message is the fixed prefix plus the cause's message; for example, a cause
            // reading "bad value" gives "Unable to marshall request to JSON: bad value".
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
