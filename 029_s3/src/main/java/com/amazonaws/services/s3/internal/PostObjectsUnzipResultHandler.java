/*
 * Turns a response to a post-unzip call into a wrapped PostObjectsUnzipResult that holds only the
 * persistent id header. The response body is not read, and no other header is consulted.
 */
package com.amazonaws.services.s3.internal;

import com.amazonaws.AmazonWebServiceResponse;
import com.amazonaws.http.HttpResponse;
import com.amazonaws.services.s3.model.PostObjectsUnzipResult;

/**
 * Response handler for PostObjectsUnzip operations.
 */
public class PostObjectsUnzipResultHandler extends AbstractS3ResponseHandler<PostObjectsUnzipResult> {

    @Override
    public AmazonWebServiceResponse<PostObjectsUnzipResult> handle(HttpResponse response) throws Exception {
        PostObjectsUnzipResult objectsUnzipResult = new PostObjectsUnzipResult();
        AmazonWebServiceResponse<PostObjectsUnzipResult> awsResponse = new AmazonWebServiceResponse<PostObjectsUnzipResult>();

        // The id stored here is what getPersistent_id returns on the result.
        objectsUnzipResult.setPersistentId(response.getHeaders().get("x-zos-persistent-id"));
        awsResponse.setResult(objectsUnzipResult);

        return awsResponse;
    }
}
