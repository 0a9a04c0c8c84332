/*
 * Produces a ListLogsResult for a reply without reading anything from the JSON context, so the
 * result always comes back empty.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.ListLogsResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a ListLogsResult from the JSON reply.
 */
public class ListLogsResultJsonUnmarshaller implements Unmarshaller<ListLogsResult, JsonUnmarshallerContext> {

    public ListLogsResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        ListLogsResult listLogsResult = new ListLogsResult();
        return listLogsResult;
    }

    private static ListLogsResultJsonUnmarshaller instance;

    /**
     * Lazily creates the single instance on the first call; later calls return that same object.
     */
    public static ListLogsResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ListLogsResultJsonUnmarshaller();
        return instance;
    }
}
