/*
 * Produces a DownloadUpdatesResult for a download-updates response. It ignores the unmarshaller
 * context entirely, so the result is always a new object with nothing set.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.DownloadUpdatesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Download Updates Result JSON Unmarshaller
 */
public class DownloadUpdatesResultJsonUnmarshaller implements Unmarshaller<DownloadUpdatesResult, JsonUnmarshallerContext> {

    public DownloadUpdatesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DownloadUpdatesResult downloadUpdatesResult = new DownloadUpdatesResult();

        return downloadUpdatesResult;
    }

    /**
     * Filled on the first getInstance call.
     */
    private static DownloadUpdatesResultJsonUnmarshaller instance;

    public static DownloadUpdatesResultJsonUnmarshaller getInstance() {
        // The null check defers creation until first use; later calls return the stored object.
        if (instance == null)
            instance = new DownloadUpdatesResultJsonUnmarshaller();
        return instance;
    }
}
