/*
 * Writes a TranslationIsoFormats value into a protocol marshaller as up to four nested objects,
 * under the keys IsoFormat0, IsoFormat1, IsoFormat3 and IsoFormat4. Each key has a static
 * STRUCTURED binding in the body. marshall passes each getter's value with its binding, and the
 * protocol marshaller writes that value as a nested structure. getInstance returns one shared
 * instance, because the class holds only static bindings.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.TranslationIsoFormats;

/**
 * TranslationIsoFormatsMarshaller Marshaller
 */
@SdkInternalApi
public class TranslationIsoFormatsMarshaller {

    /**
     * STRUCTURED means the value is itself a structured object and is written as a nested JSON
     * object under "IsoFormat0", not as a scalar.
     */
    private static final MarshallingInfo<StructuredPojo> ISOFORMAT0_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("IsoFormat0").build();

    private static final MarshallingInfo<StructuredPojo> ISOFORMAT1_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("IsoFormat1").build();

    private static final MarshallingInfo<StructuredPojo> ISOFORMAT3_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("IsoFormat3").build();

    /**
     * Exactly these four keys are bound. A value held by the model under any other name is not
     * written by this class.
     */
    private static final MarshallingInfo<StructuredPojo> ISOFORMAT4_BINDING = MarshallingInfo.builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("IsoFormat4").build();

    /**
     * Built once at class load and handed out by getInstance. It holds no per-call data.
     */
    private static final TranslationIsoFormatsMarshaller instance = new TranslationIsoFormatsMarshaller();

    public static TranslationIsoFormatsMarshaller getInstance() {
        return instance;
    }

    public void marshall(TranslationIsoFormats translationIsoFormats, ProtocolMarshaller protocolMarshaller) {

        // A null container is refused before any key is written.
        if (translationIsoFormats == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // The calls run in a fixed order, IsoFormat0, IsoFormat1, IsoFormat3 and then
            // IsoFormat4. Each key name comes from the binding, not from the getter.
            protocolMarshaller.marshall(translationIsoFormats.getIsoFormat0(), ISOFORMAT0_BINDING);
            protocolMarshaller.marshall(translationIsoFormats.getIsoFormat1(), ISOFORMAT1_BINDING);
            protocolMarshaller.marshall(translationIsoFormats.getIsoFormat3(), ISOFORMAT3_BINDING);
            protocolMarshaller.marshall(translationIsoFormats.getIsoFormat4(), ISOFORMAT4_BINDING);
        } catch (Exception e) {
            // Any exception from a nested write is rewrapped with the cause kept, using the same
            // message prefix as the request marshallers.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
