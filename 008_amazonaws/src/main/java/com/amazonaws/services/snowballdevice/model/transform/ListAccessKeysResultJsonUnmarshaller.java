/*
 * Returns a new, empty ListAccessKeysResult for each reply without reading any token from the
 * context. getInstance creates an instance on its first call and reuses it.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.ListAccessKeysResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a ListAccessKeysResult from the JSON reply.
 */
public class ListAccessKeysResultJsonUnmarshaller implements Unmarshaller<ListAccessKeysResult, JsonUnmarshallerContext> {

    public ListAccessKeysResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        // No field is set, and the context stays on the token it was on when called.
        ListAccessKeysResult listAccessKeysResult = new ListAccessKeysResult();
        return listAccessKeysResult;
    }

    private static ListAccessKeysResultJsonUnmarshaller instance;

    public static ListAccessKeysResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ListAccessKeysResultJsonUnmarshaller();
        return instance;
    }
}
