/*
 * Builds the HTTP request for a TranslateKeyUnderSymmetricKeyInternalRequest as a REST-JSON POST
 * to /translateKeyUnderSymmetricKeyInternal. The shared operation binding and the injected JSON
 * protocol factory yield a fresh protocol marshaller for each call.
 * TranslateKeyUnderSymmetricKeyInternalRequestMarshaller writes the four body fields into it
 * between start and finish. Failures come back as SdkClientException.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.protocol.OperationInfo;
import com.amazonaws.protocol.Protocol;
import com.amazonaws.protocol.ProtocolRequestMarshaller;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderSymmetricKeyInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * TranslateKeyUnderSymmetricKeyInternalRequest Marshaller
 */
@SdkInternalApi
public class TranslateKeyUnderSymmetricKeyInternalRequestProtocolMarshaller implements
    Marshaller<Request<TranslateKeyUnderSymmetricKeyInternalRequest>, TranslateKeyUnderSymmetricKeyInternalRequest> {

    /**
     * Static and shared. POST with member-built payload fields means the request fields travel as
     * a JSON body at this fixed path.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
        .requestUri("/translateKeyUnderSymmetricKeyInternal").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
        .serviceName("AWSMagnusDataPlane").build();

    /**
     * Supplied by whoever constructs this marshaller. Nothing here checks it for null; a null
     * factory would throw inside the try below and be rewrapped.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public TranslateKeyUnderSymmetricKeyInternalRequestProtocolMarshaller(com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<TranslateKeyUnderSymmetricKeyInternalRequest> marshall(
        TranslateKeyUnderSymmetricKeyInternalRequest translateKeyUnderSymmetricKeyInternalRequest) {

        // Null is turned into an SdkClientException before any marshalling starts.
        if (translateKeyUnderSymmetricKeyInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // A new protocol marshaller is made on each call, so concurrent calls on one instance
            // do not share body state.
            ProtocolRequestMarshaller<TranslateKeyUnderSymmetricKeyInternalRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                SDK_OPERATION_BINDING, translateKeyUnderSymmetricKeyInternalRequest);
            protocolMarshaller.startMarshalling();
            // Delegates the field writes to the shared field marshaller, which writes
            // WrappingKeyMaterial, WrappedKeyMaterial, WrappedKeyClass and KeyCheckValueAlgorithm
            // in that order.
            TranslateKeyUnderSymmetricKeyInternalRequestMarshaller.getInstance().marshall(translateKeyUnderSymmetricKeyInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any Exception is rewrapped with the cause kept and its message appended to the fixed
            // prefix.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
