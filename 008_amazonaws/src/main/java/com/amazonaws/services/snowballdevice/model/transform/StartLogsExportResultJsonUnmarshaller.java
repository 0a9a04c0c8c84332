/*
 * Turns a start-logs-export response into a new StartLogsExportResult without reading the JSON
 * context, so the result always comes back empty.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.StartLogsExportResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Start Logs Export Result JSON Unmarshaller
 */
public class StartLogsExportResultJsonUnmarshaller implements Unmarshaller<StartLogsExportResult, JsonUnmarshallerContext> {

    public StartLogsExportResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        StartLogsExportResult startLogsExportResult = new StartLogsExportResult();

        return startLogsExportResult;
    }

    /**
     * Left null until the first call to getInstance.
     */
    private static StartLogsExportResultJsonUnmarshaller instance;

    public static StartLogsExportResultJsonUnmarshaller getInstance() {
        // Created on first use and returned on every later call.
        if (instance == null)
            instance = new StartLogsExportResultJsonUnmarshaller();
        return instance;
    }
}
