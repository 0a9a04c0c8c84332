/*
 * Marshaller singleton for TranslationPinDataIsoFormat1 values. Its marshall writes nothing, so a
 * non-null value contributes no fields of its own.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.TranslationPinDataIsoFormat1;

/**
 * TranslationPinDataIsoFormat1Marshaller Marshaller
 */
@SdkInternalApi
public class TranslationPinDataIsoFormat1Marshaller {

    /**
     * The single shared instance returned by getInstance. It carries no state.
     */
    private static final TranslationPinDataIsoFormat1Marshaller instance = new TranslationPinDataIsoFormat1Marshaller();

    public static TranslationPinDataIsoFormat1Marshaller getInstance() {
        return instance;
    }

    /**
     * Has no members to write; only rejects a null argument.
     */
    public void marshall(TranslationPinDataIsoFormat1 translationPinDataIsoFormat1, ProtocolMarshaller protocolMarshaller) {

        // Thrown directly with no try/catch around it, since this method makes no writes that
        // could fail.
        if (translationPinDataIsoFormat1 == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }

}
