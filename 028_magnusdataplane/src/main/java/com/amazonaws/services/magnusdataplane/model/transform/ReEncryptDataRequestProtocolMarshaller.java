/*
 * Converts a ReEncryptDataRequest into a Request for a REST-JSON POST to /reEncryptData. marshall
 * obtains a fresh protocol marshaller from the injected factory and starts it. It passes the
 * marshaller to ReEncryptDataRequestMarshaller to write the members, then finishes it. Only the
 * result of finishMarshalling is the Request returned.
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
import com.amazonaws.services.magnusdataplane.model.ReEncryptDataRequest;
import com.amazonaws.transform.Marshaller;

@SdkInternalApi
public class ReEncryptDataRequestProtocolMarshaller implements Marshaller<Request<ReEncryptDataRequest>, ReEncryptDataRequest> {

    /**
     * Shared by every call; marks the request as having payload members with no explicit payload
     * member, so members are written into the body one by one.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON).requestUri("/reEncryptData")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true).serviceName("AWSMagnusDataPlane")
            .build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public ReEncryptDataRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<ReEncryptDataRequest> marshall(ReEncryptDataRequest reEncryptDataRequest) {

        if (reEncryptDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<ReEncryptDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                    SDK_OPERATION_BINDING, reEncryptDataRequest);

            protocolMarshaller.startMarshalling();
            ReEncryptDataRequestMarshaller.getInstance().marshall(reEncryptDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Every failure, including one raised by the field marshaller, comes out as
            // SdkClientException carrying the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
