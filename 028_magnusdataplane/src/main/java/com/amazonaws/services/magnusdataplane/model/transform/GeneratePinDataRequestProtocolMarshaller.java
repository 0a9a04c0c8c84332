/*
 * Converts a GeneratePinDataRequest into a Request for a REST-JSON POST to /pindata/generate. Each
 * call gets its own protocol marshaller from the injected factory, bound to the shared static
 * operation binding. It is started, filled by GeneratePinDataRequestMarshaller and finished, in
 * that order, to produce the Request.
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
import com.amazonaws.services.magnusdataplane.model.GeneratePinDataRequest;
import com.amazonaws.transform.Marshaller;

@SdkInternalApi
public class GeneratePinDataRequestProtocolMarshaller implements Marshaller<Request<GeneratePinDataRequest>, GeneratePinDataRequest> {

    /**
     * The binding declares payload members but no explicit payload member, so the members go into
     * the body rather than being supplied as one whole payload object.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.REST_JSON)
            .requestUri("/pindata/generate").httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .serviceName("AWSMagnusDataPlane").build();

    private final com.amazonaws.protocol.json.SdkJsonProtocolFactory protocolFactory;

    public GeneratePinDataRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<GeneratePinDataRequest> marshall(GeneratePinDataRequest generatePinDataRequest) {

        if (generatePinDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            final ProtocolRequestMarshaller<GeneratePinDataRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(
                    SDK_OPERATION_BINDING, generatePinDataRequest);

            protocolMarshaller.startMarshalling();
            GeneratePinDataRequestMarshaller.getInstance().marshall(generatePinDataRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Wraps every exception from building, writing or finishing, even an
            // SdkClientException raised by the field marshaller, keeping the cause and its
            // message.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
