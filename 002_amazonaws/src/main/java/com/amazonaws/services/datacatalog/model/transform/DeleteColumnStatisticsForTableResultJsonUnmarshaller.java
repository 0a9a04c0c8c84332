/*
 * Maps a delete-column-statistics-for-table response to a DeleteColumnStatisticsForTableResult.
 * The JSON context is never read, so each call returns a freshly built, empty result regardless of
 * the response body.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteColumnStatisticsForTableResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteColumnStatisticsForTableResultJsonUnmarshaller implements
        Unmarshaller<DeleteColumnStatisticsForTableResult, JsonUnmarshallerContext> {

    /**
     * Ignores the context and returns a new object on every call.
     */
    public DeleteColumnStatisticsForTableResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteColumnStatisticsForTableResult deleteColumnStatisticsForTableResult = new DeleteColumnStatisticsForTableResult();

        return deleteColumnStatisticsForTableResult;
    }

    private static DeleteColumnStatisticsForTableResultJsonUnmarshaller instance;

    /**
     * Created on first request and then returned unchanged on later calls.
     */
    public static DeleteColumnStatisticsForTableResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteColumnStatisticsForTableResultJsonUnmarshaller();
        return instance;
    }
}
