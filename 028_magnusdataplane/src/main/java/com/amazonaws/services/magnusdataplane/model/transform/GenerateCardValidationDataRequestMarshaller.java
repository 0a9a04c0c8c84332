/*
 * Checks a GenerateCardValidationDataRequest before it is sent and writes none of its fields; the
 * one instance from getInstance is used for every request.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.GenerateCardValidationDataRequest;

/**
 * Request marshaller of GenerateCardValidationData; the request has no members, so the body is an empty JSON object.
 */
@SdkInternalApi
public class GenerateCardValidationDataRequestMarshaller {

    /**
     * Created once at class load; the class has no fields, so sharing this instance carries no
     * state.
     */
    private static final GenerateCardValidationDataRequestMarshaller instance = new GenerateCardValidationDataRequestMarshaller();

    public static GenerateCardValidationDataRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(GenerateCardValidationDataRequest generateCardValidationDataRequest, ProtocolMarshaller protocolMarshaller) {
        // A null request throws SdkClientException; any other request returns at once with nothing
        // passed to protocolMarshaller.
        if (generateCardValidationDataRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
