/*
 * Turns a DecryptDataRequest into a complete REST-JSON HTTP request for a POST to /decryptData. It
 * opens a protocol marshaller from the factory for the static operation binding, lets
 * DecryptDataRequestMarshaller write the members, and then builds the Request.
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
import com.amazonaws.services.magnusdataplane.model.DecryptDataRequest;
import com.amazonaws.transform.Marshaller;

@SdkInternalApi
public class DecryptDataRequestProtocolMarshaller implements Marshaller<Request<DecryptDataRequest>, DecryptDataRequest> {

    /**
     * No single member forms the whole body; the body is assembled from the request's payload
     * members instead.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/decryptData")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane")
            .build();

    private final SdkJsonProtocolFactory protocolFactory;

    public DecryptDataRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<DecryptDataRequest> marshall(DecryptDataRequest decryptDataRequest) {

        if (decryptDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Failures anywhere in this block surface as an SdkClientException with the cause
        // attached, including a null protocolFactory failing on its first use.
        try {
            final ProtocolRequestMarshaller<DecryptDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING,
                    decryptDataRequest);

            // Starting must happen before the member marshaller writes fields, and
            // finishMarshalling must come last because it produces the Request from what was
            // written.
            protocolMarshaller.startMarshalling();
            DecryptDataRequestMarshaller.getInstance().marshall(decryptDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
