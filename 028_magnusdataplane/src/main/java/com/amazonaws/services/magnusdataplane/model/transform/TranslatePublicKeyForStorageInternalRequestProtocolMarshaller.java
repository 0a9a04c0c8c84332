/*
 * Builds the HTTP request for a TranslatePublicKeyForStorageInternalRequest as a REST-JSON POST to
 * /translatePublicKeyForStorageInternal. The fixed operation binding and the injected JSON
 * protocol factory give one protocol marshaller per call.
 * TranslatePublicKeyForStorageInternalRequestMarshaller writes the body fields between
 * startMarshalling and finishMarshalling, and the result is the Request returned. Both a null
 * request and any marshalling exception become SdkClientException.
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
import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalRequest;
import com.amazonaws.transform.Marshaller;

/**
 * TranslatePublicKeyForStorageInternalRequest Marshaller
 */
@SdkInternalApi
public class TranslatePublicKeyForStorageInternalRequestProtocolMarshaller implements
    Marshaller<Request<TranslatePublicKeyForStorageInternalRequest>, TranslatePublicKeyForStorageInternalRequest> {

    /**
     * Static, so the path and method are fixed for every request this class builds. The payload
     * flags mean the body is made from the request's members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
        .requestUri("/translatePublicKeyForStorageInternal").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
        .serviceName("AWSMagnusDataPlane").build();

    /**
     * Kept for the lifetime of this marshaller and used on each marshall call to create a fresh
     * protocol marshaller.
     */
    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public TranslatePublicKeyForStorageInternalRequestProtocolMarshaller(com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<TranslatePublicKeyForStorageInternalRequest> marshall(
        TranslatePublicKeyForStorageInternalRequest translatePublicKeyForStorageInternalRequest) {

        // The null check sits outside the try, so this exception is not rewrapped.
        if (translatePublicKeyForStorageInternalRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Created on each call, which means no body state is shared between requests
            // marshalled by this instance.
            ProtocolRequestMarshaller<TranslatePublicKeyForStorageInternalRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                SDK_OPERATION_BINDING, translatePublicKeyForStorageInternalRequest);
            protocolMarshaller.startMarshalling();
            // The field marshaller singleton writes the request's fields into the body that
            // startMarshalling opened.
            TranslatePublicKeyForStorageInternalRequestMarshaller.getInstance().marshall(translatePublicKeyForStorageInternalRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps any Exception with the cause preserved and its message appended after "Unable
            // to marshall request to JSON: ".
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
