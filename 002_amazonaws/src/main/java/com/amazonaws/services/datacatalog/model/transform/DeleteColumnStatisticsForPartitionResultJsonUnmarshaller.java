/*
 * Produces the result object for a delete-column-statistics-for-partition response. unmarshall
 * reads nothing from the JSON context, so every call returns a new, empty
 * DeleteColumnStatisticsForPartitionResult whatever the body holds.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.DeleteColumnStatisticsForPartitionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class DeleteColumnStatisticsForPartitionResultJsonUnmarshaller implements
        Unmarshaller<DeleteColumnStatisticsForPartitionResult, JsonUnmarshallerContext> {

    /**
     * The context parameter is accepted only to satisfy the Unmarshaller interface and is never
     * read.
     */
    public DeleteColumnStatisticsForPartitionResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        DeleteColumnStatisticsForPartitionResult deleteColumnStatisticsForPartitionResult = new DeleteColumnStatisticsForPartitionResult();

        return deleteColumnStatisticsForPartitionResult;
    }

    private static DeleteColumnStatisticsForPartitionResultJsonUnmarshaller instance;

    /**
     * Builds the instance lazily on the first call and reuses it afterwards.
     */
    public static DeleteColumnStatisticsForPartitionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new DeleteColumnStatisticsForPartitionResultJsonUnmarshaller();
        return instance;
    }
}
