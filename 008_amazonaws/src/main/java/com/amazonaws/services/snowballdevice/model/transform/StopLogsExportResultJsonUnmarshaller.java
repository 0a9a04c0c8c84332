/*
 * Builds a StopLogsExportResult from a JSON response context. unmarshall reads nothing from the
 * context and returns a fresh, empty result on each call, while getInstance hands out one cached
 * unmarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.StopLogsExportResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class StopLogsExportResultJsonUnmarshaller implements Unmarshaller<StopLogsExportResult, JsonUnmarshallerContext> {

    public StopLogsExportResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        StopLogsExportResult stopLogsExportResult = new StopLogsExportResult();

        return stopLogsExportResult;
    }

    /**
     * Left null until the first getInstance call creates it.
     */
    private static StopLogsExportResultJsonUnmarshaller instance;

    public static StopLogsExportResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new StopLogsExportResultJsonUnmarshaller();
        return instance;
    }
}
