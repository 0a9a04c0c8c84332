/*
 * Provides the unmarshaller for UpdateColumnStatisticsForPartitionResult: unmarshall creates a
 * fresh result each call and reads nothing from the JSON context, while getInstance lazily builds
 * one unmarshaller and then reuses it.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.services.datacatalog.model.UpdateColumnStatisticsForPartitionResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * UpdateColumnStatisticsForPartitionResult JSON Unmarshaller
 */
public class UpdateColumnStatisticsForPartitionResultJsonUnmarshaller
        implements Unmarshaller<UpdateColumnStatisticsForPartitionResult, JsonUnmarshallerContext> {

    /**
     * The context is ignored, so each result holds only its constructor defaults, regardless of
     * what the response contains.
     */
    public UpdateColumnStatisticsForPartitionResult unmarshall(JsonUnmarshallerContext context)
            throws Exception {
        UpdateColumnStatisticsForPartitionResult updateColumnStatisticsForPartitionResult = new UpdateColumnStatisticsForPartitionResult();

        return updateColumnStatisticsForPartitionResult;
    }

    private static UpdateColumnStatisticsForPartitionResultJsonUnmarshaller instance;

    /**
     * The first call creates the unmarshaller; each later call returns that same object.
     */
    public static UpdateColumnStatisticsForPartitionResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UpdateColumnStatisticsForPartitionResultJsonUnmarshaller();
        return instance;
    }
}
