/*
 * Converts an EncryptDataRequest into a REST-JSON POST Request aimed at /encryptData. The factory
 * creates a protocol marshaller bound to the static operation info and to this request.
 * EncryptDataRequestMarshaller then fills in the members between the start and finish calls, and
 * the finished Request is returned.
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
import com.amazonaws.services.magnusdataplane.model.EncryptDataRequest;
import com.amazonaws.transform.Marshaller;

@SdkInternalApi
public class EncryptDataRequestProtocolMarshaller implements Marshaller<Request<EncryptDataRequest>, EncryptDataRequest> {

    /**
     * Shared by every call, it fixes the protocol, URI, HTTP method and service name, and states
     * that the body is built from payload members.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/encryptData")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane")
            .build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory is stored without a check, so a null one is only noticed when marshall first
     * calls it.
     */
    public EncryptDataRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    @Override
    public Request<EncryptDataRequest> marshall(EncryptDataRequest encryptDataRequest) {

        if (encryptDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<EncryptDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING,
                    encryptDataRequest);

            protocolMarshaller.startMarshalling();
            EncryptDataRequestMarshaller.getInstance().marshall(encryptDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
