/*
 * Copies the unzip status and persistent id response headers onto a caller-supplied
 * ObjectsUnzipStatus and leaves its other fields untouched.
 */
package com.amazonaws.services.s3.internal;

import com.amazonaws.http.HttpResponse;
import com.amazonaws.services.s3.model.ObjectsUnzipStatus;

public class ObjectsUnzipStatusHandler implements HeaderHandler<ObjectsUnzipStatus> {

    /**
     * Fills result in place and returns nothing, so the caller reads the values back from its own
     * reference.
     */
    @Override
    public void handle(ObjectsUnzipStatus result, HttpResponse response) {
        result.setUnzipStatus(response.getHeaders().get("x-zos-unzip-status"));
        result.setPersistentId(response.getHeaders().get("x-zos-persistent-id"));
    }
}
