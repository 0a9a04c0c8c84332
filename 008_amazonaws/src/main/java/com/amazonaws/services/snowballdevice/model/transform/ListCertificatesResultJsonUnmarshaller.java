/*
 * Builds a ListCertificatesResult for a reply. The result is made empty and the JSON context is
 * never read, so no token is consumed.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.ListCertificatesResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

/**
 * Reads a ListCertificatesResult from the JSON reply.
 */
public class ListCertificatesResultJsonUnmarshaller implements Unmarshaller<ListCertificatesResult, JsonUnmarshallerContext> {

    public ListCertificatesResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        ListCertificatesResult listCertificatesResult = new ListCertificatesResult();
        return listCertificatesResult;
    }

    private static ListCertificatesResultJsonUnmarshaller instance;

    /**
     * Creates the shared instance on the first call and returns that same one after that.
     */
    public static ListCertificatesResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ListCertificatesResultJsonUnmarshaller();
        return instance;
    }
}
