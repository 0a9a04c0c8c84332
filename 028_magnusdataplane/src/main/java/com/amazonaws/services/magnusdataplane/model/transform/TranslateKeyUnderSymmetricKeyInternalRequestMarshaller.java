/*
 * Writes the four string fields of a TranslateKeyUnderSymmetricKeyInternalRequest into the JSON
 * body held by a protocol marshaller. Each field has a static binding that names its body key.
 * marshall reads each getter and passes the value with its binding, in a fixed order. getInstance
 * hands out one shared instance, which works because the class keeps no per-call state: everything
 * written goes into the protocol marshaller passed in. The matching protocol marshaller calls this
 * between its startMarshalling and finishMarshalling.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderSymmetricKeyInternalRequest;

/**
 * TranslateKeyUnderSymmetricKeyInternalRequest Marshaller
 */
@SdkInternalApi
public class TranslateKeyUnderSymmetricKeyInternalRequestMarshaller {

    /**
     * The PAYLOAD location places the value in the JSON body under the key "WrappingKeyMaterial",
     * not in the path, query or a header. The three bindings below follow the same pattern with
     * their own keys.
     */
    private static final MarshallingInfo<String> WRAPPINGKEYMATERIAL_BINDING =

        MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("WrappingKeyMaterial").build();

    private static final MarshallingInfo<String> WRAPPEDKEYMATERIAL_BINDING =

        MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("WrappedKeyMaterial").build();

    private static final MarshallingInfo<String> WRAPPEDKEYCLASS_BINDING =

        MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("WrappedKeyClass").build();

    /**
     * The body key comes from marshallLocationName, so renaming the getter or this constant leaves
     * the wire name "KeyCheckValueAlgorithm" unchanged.
     */
    private static final MarshallingInfo<String> KEYCHECKVALUEALGORITHM_BINDING =

            MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("KeyCheckValueAlgorithm").build();

    /**
     * Created once when the class loads. Sharing it is possible because every field of this class
     * is a static final binding.
     */
    private static final TranslateKeyUnderSymmetricKeyInternalRequestMarshaller instance = new TranslateKeyUnderSymmetricKeyInternalRequestMarshaller();

    public static TranslateKeyUnderSymmetricKeyInternalRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(TranslateKeyUnderSymmetricKeyInternalRequest translateKeyUnderSymmetricKeyInternalRequest, ProtocolMarshaller protocolMarshaller) {

        // A null request is rejected before any field is written, and this exception escapes
        // unwrapped.
        if (translateKeyUnderSymmetricKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Each call pairs a getter with its binding, so the body key is "WrappingKeyMaterial"
            // whatever the Java getter is named. A new request field needs both a binding and a
            // line here.
            protocolMarshaller.marshall(translateKeyUnderSymmetricKeyInternalRequest.getWrappingKeyMaterial(), WRAPPINGKEYMATERIAL_BINDING);
            protocolMarshaller.marshall(translateKeyUnderSymmetricKeyInternalRequest.getWrappedKeyMaterial(), WRAPPEDKEYMATERIAL_BINDING);
            protocolMarshaller.marshall(translateKeyUnderSymmetricKeyInternalRequest.getWrappedKeyClass(), WRAPPEDKEYCLASS_BINDING);
            protocolMarshaller.marshall(translateKeyUnderSymmetricKeyInternalRequest.getKeyCheckValueAlgorithm(), KEYCHECKVALUEALGORITHM_BINDING);
        } catch (Exception e) {
            // Any exception from a field write is rewrapped with its message appended, for example
            // "Unable to marshall request to JSON: " followed by the cause's text.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
