/*
 * Writes the ten String members of a TranslateKeyUnderPublicKeyInternalRequest into a protocol
 * marshaller as JSON payload fields. Each static binding names the JSON key for one member.
 * marshall reads each getter and passes its value with the matching binding, in the order the
 * bindings are declared. The protocol marshaller must already be started by the caller, since this
 * class only adds fields and never starts or finishes it.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderPublicKeyInternalRequest;

/**
 * TranslateKeyUnderPublicKeyInternalRequest Marshaller
 */
@SdkInternalApi
public class TranslateKeyUnderPublicKeyInternalRequestMarshaller {

    /**
     * Each binding pairs a String value with the PAYLOAD location and the exact JSON key used on
     * the wire. Changing a location name changes the field name the service receives, not the Java
     * getter.
     */
    private static final MarshallingInfo<String> KDHCERTIFICATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KdhCertificate").build();
    private static final MarshallingInfo<String> KDHCACERTIFICATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KdhCaCertificate").build();
    private static final MarshallingInfo<String> KDHCATRUSTEDPUBLICKEY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KdhCaTrustedPublicKey").build();
    private static final MarshallingInfo<String> KRDCERTIFICATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KrdCertificate").build();
    private static final MarshallingInfo<String> WRAPPEDKRDPRIVATEKEY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("WrappedKrdPrivateKey").build();
    private static final MarshallingInfo<String> WRAPPEDKEYCLASS_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("WrappedKeyClass").build();
    /**
     * Tr34Payload is sent as a plain String field like the others; no encoding or conversion
     * happens at this step.
     */
    private static final MarshallingInfo<String> TR34PAYLOAD_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("Tr34Payload").build();
    private static final MarshallingInfo<String> KEYCHECKVALUEALGORITHM_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeyCheckValueAlgorithm").build();
    private static final MarshallingInfo<String> TR34KEYBLOCKFORMAT_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("Tr34KeyBlockFormat").build();
    private static final MarshallingInfo<String> KRDNONCE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KrdNonce").build();

    /**
     * Created eagerly at class load. It holds only the static bindings, so one instance is shared
     * by all callers.
     */
    private static final TranslateKeyUnderPublicKeyInternalRequestMarshaller instance = new TranslateKeyUnderPublicKeyInternalRequestMarshaller();

    public static TranslateKeyUnderPublicKeyInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(TranslateKeyUnderPublicKeyInternalRequest translateKeyUnderPublicKeyInternalRequest,
            ProtocolMarshaller protocolMarshaller) {

        // A null request is refused before any field is written, so the protocol marshaller is
        // left untouched.
        if (translateKeyUnderPublicKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Each getter is paired with the binding of the same member. Pairing a getter with
            // another member's binding would put its value under that other JSON key.
            protocolMarshaller
                    .marshall(translateKeyUnderPublicKeyInternalRequest.getKdhCertificate(), KDHCERTIFICATE_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getKdhCaCertificate(),
                    KDHCACERTIFICATE_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getKdhCaTrustedPublicKey(),
                    KDHCATRUSTEDPUBLICKEY_BINDING);
            // KrdCertificate follows the three KDH fields; the order of these calls sets the order
            // the writes reach the protocol marshaller.
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getKrdCertificate(), KRDCERTIFICATE_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getWrappedKrdPrivateKey(),
                    WRAPPEDKRDPRIVATEKEY_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getWrappedKeyClass(), WRAPPEDKEYCLASS_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getTr34Payload(), TR34PAYLOAD_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getKeyCheckValueAlgorithm(),
                    KEYCHECKVALUEALGORITHM_BINDING);
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getTr34KeyBlockFormat(),
                    TR34KEYBLOCKFORMAT_BINDING);
            // KrdNonce is the tenth and last field written; a new member needs both a binding
            // above and its own call here.
            protocolMarshaller.marshall(translateKeyUnderPublicKeyInternalRequest.getKrdNonce(), KRDNONCE_BINDING);
        } catch (Exception e) {
            // A failure on any write stops the remaining writes and is rethrown as
            // SdkClientException with the original cause. Fields written before the failure stay
            // in the protocol marshaller.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
