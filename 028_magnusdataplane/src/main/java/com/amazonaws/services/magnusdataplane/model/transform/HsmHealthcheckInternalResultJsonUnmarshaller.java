/*
 * Produces HsmHealthcheckInternalResult values without reading anything from the JSON context, so
 * each call returns a new, empty result whatever the response body holds.
 */
package com.amazonaws.services.magnusdataplane.model.transform;

import com.amazonaws.services.magnusdataplane.model.HsmHealthcheckInternalResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class HsmHealthcheckInternalResultJsonUnmarshaller implements Unmarshaller<HsmHealthcheckInternalResult, JsonUnmarshallerContext> {

    public HsmHealthcheckInternalResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        HsmHealthcheckInternalResult hsmHealthcheckInternalResult = new HsmHealthcheckInternalResult();

        return hsmHealthcheckInternalResult;
    }

    private static HsmHealthcheckInternalResultJsonUnmarshaller instance;

    /**
     * Lazily creates the shared unmarshaller on first use; it has no instance fields.
     */
    public static HsmHealthcheckInternalResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new HsmHealthcheckInternalResultJsonUnmarshaller();
        return instance;
    }
}
