/*
 * Writes the six fields of a GenerateAuthRequestCryptogramInternalRequest into a JSON body through
 * a ProtocolMarshaller that its caller has already started. Each static binding pairs a getter's
 * value with a payload key and a type: five are plain strings and one is a nested structure.
 * marshall reads the getters in turn and hands each value, with its binding, to the protocol
 * marshaller. The class keeps no state per call, so one shared instance serves every request.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.GenerateAuthRequestCryptogramInternalRequest;

/**
 * GenerateAuthRequestCryptogramInternalRequestMarshaller
 */
@SdkInternalApi
public class GenerateAuthRequestCryptogramInternalRequestMarshaller {

    /**
     * Each binding puts its value in the body, not in the path or the headers, under the key it
     * names. For example, the value of getCryptogramMajorKeyIdentifier() is written under the key
     * CryptogramMajorKeyIdentifier.
     */
    private static final MarshallingInfo<String> CRYPTOGRAMMAJORKEYIDENTIFIER_BINDING = MarshallingInfo
            .builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("CryptogramMajorKeyIdentifier").build();
    private static final MarshallingInfo<String> TRANSACTIONDATA_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("TransactionData").build();
    private static final MarshallingInfo<String> MAJORKEYDERIVATIONMODE_BINDING = MarshallingInfo
            .builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("MajorKeyDerivationMode").build();
    private static final MarshallingInfo<String> SESSIONKEYDERIVATIONMODE_BINDING = MarshallingInfo
            .builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("SessionKeyDerivationMode").build();
    private static final MarshallingInfo<String> AUTHRESPONSETYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AuthResponseType").build();
    /**
     * STRUCTURED makes this value a nested JSON object built from the StructuredPojo's own fields,
     * unlike the five string bindings above it.
     */
    private static final MarshallingInfo<StructuredPojo> AUTHREQUESTVERIFICATIONATTRIBUTES_BINDING = MarshallingInfo
            .builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD)
            .marshallLocationName("AuthRequestVerificationAttributes").build();

    /**
     * Created once, when the class loads, and never replaced, so getInstance always returns this
     * same object.
     */
    private static final GenerateAuthRequestCryptogramInternalRequestMarshaller instance = new GenerateAuthRequestCryptogramInternalRequestMarshaller();

    public static GenerateAuthRequestCryptogramInternalRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(GenerateAuthRequestCryptogramInternalRequest generateAuthRequestCryptogramInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // Through GenerateAuthRequestCryptogramInternalRequestProtocolMarshaller this check is
        // never hit, because that class has already rejected a null request; it guards direct
        // callers.
        if (generateAuthRequestCryptogramInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Each call below pairs one getter with its own binding. Renaming a key or changing a type
        // here changes the JSON body sent to the service.
        try {
            protocolMarshaller.marshall(generateAuthRequestCryptogramInternalRequest.getCryptogramMajorKeyIdentifier(),
                    CRYPTOGRAMMAJORKEYIDENTIFIER_BINDING);
            protocolMarshaller.marshall(generateAuthRequestCryptogramInternalRequest.getTransactionData(), TRANSACTIONDATA_BINDING);
            protocolMarshaller.marshall(generateAuthRequestCryptogramInternalRequest.getMajorKeyDerivationMode(),
                    MAJORKEYDERIVATIONMODE_BINDING);
            protocolMarshaller.marshall(generateAuthRequestCryptogramInternalRequest.getSessionKeyDerivationMode(),
                    SESSIONKEYDERIVATIONMODE_BINDING);
            protocolMarshaller.marshall(generateAuthRequestCryptogramInternalRequest.getAuthResponseType(), AUTHRESPONSETYPE_BINDING);
            // This is the only structured value. Its nested fields are written under the
            // AuthRequestVerificationAttributes key.
            protocolMarshaller.marshall(generateAuthRequestCryptogramInternalRequest.getAuthRequestVerificationAttributes(),
                    AUTHREQUESTVERIFICATIONATTRIBUTES_BINDING);
        } catch (Exception e) {
            // Wraps any failure from a field write, keeping its message and cause. When the call
            // comes through the protocol marshaller, that class wraps this exception once more, so
            // the final message carries this prefix twice.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
