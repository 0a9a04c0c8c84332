/*
 * Writes the three members of a TranslatePublicKeyForStorageInternalRequest into the JSON payload
 * through a ProtocolMarshaller that the caller supplies and that owns the request being built. The
 * class keeps only static, immutable bindings, so one shared instance serves every call.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalRequest;

/**
 * Writes the members of TranslatePublicKeyForStorageInternalRequest into the JSON body.
 */
@SdkInternalApi
public class TranslatePublicKeyForStorageInternalRequestMarshaller {
    /**
     * Each binding pairs a JSON key with a kind of value. KeyMaterial and RootPublicKey go out as
     * strings, while KeyModesOfUse is STRUCTURED, so the protocol marshaller writes it as a nested
     * object.
     */
    private static final MarshallingInfo<String> KEYMATERIAL_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeyMaterial").build();
    private static final MarshallingInfo<StructuredPojo> KEYMODESOFUSE_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeyModesOfUse").build();
    private static final MarshallingInfo<String> ROOTPUBLICKEY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("RootPublicKey").build();

    private static final TranslatePublicKeyForStorageInternalRequestMarshaller instance = new TranslatePublicKeyForStorageInternalRequestMarshaller();

    public static TranslatePublicKeyForStorageInternalRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(TranslatePublicKeyForStorageInternalRequest translatePublicKeyForStorageInternalRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request fails at once with SdkClientException, before the protocol marshaller is
        // touched.
        if (translatePublicKeyForStorageInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            protocolMarshaller.marshall(translatePublicKeyForStorageInternalRequest.getKeyMaterial(), KEYMATERIAL_BINDING);
            protocolMarshaller.marshall(translatePublicKeyForStorageInternalRequest.getKeyModesOfUse(), KEYMODESOFUSE_BINDING);
            protocolMarshaller.marshall(translatePublicKeyForStorageInternalRequest.getRootPublicKey(), ROOTPUBLICKEY_BINDING);
        } catch (Exception e) {
            // A failure while writing any member, whatever its exception type, is rethrown as
            // SdkClientException with the cause's message appended, so callers see a single
            // exception type.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
