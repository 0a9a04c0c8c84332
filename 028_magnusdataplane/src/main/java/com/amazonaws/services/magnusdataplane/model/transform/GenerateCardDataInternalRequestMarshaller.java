/*
 * Copies the four fields of a GenerateCardDataInternalRequest into a JSON body through a
 * ProtocolMarshaller that the caller has started. Static bindings name each payload key and its
 * type: two strings, one integer and one nested structure. marshall reads each getter and passes
 * the value with its binding. No per-call state is kept, so one shared instance handles every
 * request.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.GenerateCardDataInternalRequest;

/**
 * GenerateCardDataInternalRequestMarshaller
 */
@SdkInternalApi
public class GenerateCardDataInternalRequestMarshaller {

    /**
     * The value of getCardDataGenerationKeyIdentifier() is written to the body under the key
     * CardDataGenerationKeyIdentifier.
     */
    private static final MarshallingInfo<String> CARDDATAGENERATIONKEYIDENTIFIER_BINDING = MarshallingInfo
            .builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("CardDataGenerationKeyIdentifier").build();
    private static final MarshallingInfo<String> CARDDATATYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CardDataType").build();
    /**
     * Typed INTEGER, so the length is written as a JSON number rather than a string.
     */
    private static final MarshallingInfo<Integer> CARDDATALENGTH_BINDING = MarshallingInfo.builder(MarshallingType.INTEGER)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CardDataLength").build();
    /**
     * The generation attributes go in as a nested JSON object built from the StructuredPojo's own
     * fields.
     */
    private static final MarshallingInfo<StructuredPojo> CARDDATAGENERATIONATTRIBUTES_BINDING = MarshallingInfo
            .builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("CardDataGenerationAttributes").build();

    /**
     * Created eagerly at class load. getInstance hands out this one object on every call.
     */
    private static final GenerateCardDataInternalRequestMarshaller instance = new GenerateCardDataInternalRequestMarshaller();

    public static GenerateCardDataInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(GenerateCardDataInternalRequest generateCardDataInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // Reached only by direct callers; GenerateCardDataInternalRequestProtocolMarshaller has
        // already rejected a null request before it calls here.
        if (generateCardDataInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Each getter's value is passed with its own binding. Changing a key name or a type here
        // changes the body the service receives.
        try {
            protocolMarshaller.marshall(generateCardDataInternalRequest.getCardDataGenerationKeyIdentifier(),
                    CARDDATAGENERATIONKEYIDENTIFIER_BINDING);
            protocolMarshaller.marshall(generateCardDataInternalRequest.getCardDataType(), CARDDATATYPE_BINDING);
            protocolMarshaller.marshall(generateCardDataInternalRequest.getCardDataLength(), CARDDATALENGTH_BINDING);
            protocolMarshaller.marshall(generateCardDataInternalRequest.getCardDataGenerationAttributes(), CARDDATAGENERATIONATTRIBUTES_BINDING);
        } catch (Exception e) {
            // Any failure from a field write is wrapped with its message and cause kept. The
            // protocol marshaller that calls this method wraps it again, so the final message
            // shows this prefix twice.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
