/*
 * Maps a JSON response to an UnlockClusterResult. No members are read from the context, so each
 * unmarshall call returns a new empty result, and getInstance shares one lazily built
 * unmarshaller.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.UnlockClusterResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class UnlockClusterResultJsonUnmarshaller implements Unmarshaller<UnlockClusterResult, JsonUnmarshallerContext> {

    public UnlockClusterResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        UnlockClusterResult unlockClusterResult = new UnlockClusterResult();

        return unlockClusterResult;
    }

    /**
     * Stays null until getInstance first runs.
     */
    private static UnlockClusterResultJsonUnmarshaller instance;

    public static UnlockClusterResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new UnlockClusterResultJsonUnmarshaller();
        return instance;
    }
}
