/*
 * Checks a KeyModesOfUse value passed for writing and writes nothing from it; the one instance
 * from getInstance serves every call.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.magnusdataplane.model.KeyModesOfUse;

/**
 * Writes KeyModesOfUse (no members) as an empty JSON object.
 */
@SdkInternalApi
public class KeyModesOfUseMarshaller {

    /**
     * Created once at class load; the class has no fields, so sharing it carries no state.
     */
    private static final KeyModesOfUseMarshaller instance = new KeyModesOfUseMarshaller();

    public static KeyModesOfUseMarshaller getInstance() {
        return instance;
    }

    public void marshall(KeyModesOfUse keyModesOfUse, ProtocolMarshaller protocolMarshaller) {
        // Null input throws SdkClientException; a non-null value returns without any call on
        // protocolMarshaller.
        if (keyModesOfUse == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
