/*
 * Maps an install-updates response to a new, empty InstallUpdatesResult. It reads nothing from the
 * JSON context, so the response body has no effect on the result.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.InstallUpdatesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Install Updates Result JSON Unmarshaller
 */
public class InstallUpdatesResultJsonUnmarshaller implements Unmarshaller<InstallUpdatesResult, JsonUnmarshallerContext> {

    public InstallUpdatesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        InstallUpdatesResult installUpdatesResult = new InstallUpdatesResult();

        return installUpdatesResult;
    }

    /**
     * Stays null until the first getInstance call.
     */
    private static InstallUpdatesResultJsonUnmarshaller instance;

    public static InstallUpdatesResultJsonUnmarshaller getInstance() {
        // Lazy creation: the first call builds the object and later calls reuse it.
        if (instance == null)
            instance = new InstallUpdatesResultJsonUnmarshaller();
        return instance;
    }
}
