/*
 * Builds the HTTP request for ConfigureAutoUpdateStrategy. marshall takes a protocol marshaller
 * from the injected factory, bound to a fixed operation description, then runs start, body writing
 * by ConfigureAutoUpdateStrategyRequestMarshaller, and finish, in that order, returning what
 * finishMarshalling produces. Unlike the no-member operations, this one declares payload members,
 * so the body writer is expected to put fields into the JSON.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.protocol.OperationInfo;
import com.amazonaws.protocol.Protocol;
import com.amazonaws.protocol.ProtocolRequestMarshaller;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Makes the HTTP request of ConfigureAutoUpdateStrategy: POST / with X-Amz-Target SnowballDevice.ConfigureAutoUpdateStrategy and a JSON body.
 */
@SdkInternalApi
public class ConfigureAutoUpdateStrategyRequestProtocolMarshaller implements Marshaller<Request<ConfigureAutoUpdateStrategyRequest>, ConfigureAutoUpdateStrategyRequest> {

    /**
     * hasPayloadMembers is true since this request sends fields in its body; the identifier names
     * the target operation, and the call always goes to POST /.
     */
    private static final OperationInfo SDK_OPERATION_BINDING = OperationInfo.builder().protocol(Protocol.AWS_JSON).requestUri("/")
            .httpMethodName(HttpMethodName.POST).hasExplicitPayloadMember(false).hasPayloadMembers(true)
            .operationIdentifier("SnowballDevice.ConfigureAutoUpdateStrategy").serviceName("AWSSnowballDevice").build();

    private final SdkJsonProtocolFactory protocolFactory;

    /**
     * The factory supplied here is reused on each marshall call.
     */
    public ConfigureAutoUpdateStrategyRequestProtocolMarshaller(SdkJsonProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public Request<ConfigureAutoUpdateStrategyRequest> marshall(ConfigureAutoUpdateStrategyRequest configureAutoUpdateStrategyRequest) {
        if (configureAutoUpdateStrategyRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            // A fresh protocol marshaller per call keeps requests from sharing state.
            final ProtocolRequestMarshaller<ConfigureAutoUpdateStrategyRequest> protocolMarshaller = protocolFactory.createProtocolMarshaller(SDK_OPERATION_BINDING, configureAutoUpdateStrategyRequest);
            protocolMarshaller.startMarshalling();
            ConfigureAutoUpdateStrategyRequestMarshaller.getInstance().marshall(configureAutoUpdateStrategyRequest, protocolMarshaller);
            return protocolMarshaller.finishMarshalling();
        } catch (Exception e) {
            // Any failure in building the request is reported as an SdkClientException carrying
            // the cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
