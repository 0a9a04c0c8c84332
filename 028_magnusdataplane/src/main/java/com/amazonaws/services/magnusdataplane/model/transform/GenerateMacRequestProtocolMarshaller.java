/*
 * Converts a GenerateMacRequest into a Request for a REST-JSON POST to /mac/generate. The static
 * binding fixes protocol, path, method and service name for every call. marshall builds a fresh
 * protocol marshaller per request from the injected factory, starts it, and hands it to
 * GenerateMacRequestMarshaller to write the request's members. It then finishes the marshaller to
 * obtain the Request. The finished Request exists only after finishMarshalling, so the start,
 * write, finish order must be kept.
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
import com.amazonaws.services.magnusdataplane.model.GenerateMacRequest;
import com.amazonaws.transform.Marshaller;

@SdkInternalApi
public class GenerateMacRequestProtocolMarshaller implements Marshaller<Request<GenerateMacRequest>, GenerateMacRequest> {

    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
            .requestUri("/mac/generate").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GenerateMacRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<GenerateMacRequest> marshall(GenerateMacRequest generateMacRequest) {

        if (generateMacRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GenerateMacRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING,
                    generateMacRequest);

            protocolMarshaller.startMarshalling();
            GenerateMacRequestMarshaller.getInstance().marshall(generateMacRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure after the null check is rethrown as SdkClientException with the original
            // kept as cause, including one from the factory, the field marshaller or finishing.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
