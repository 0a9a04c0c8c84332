/*
 * Builds the POST query request for the CreateUploadBucket action; the request carries no fields
 * of its own here, so only the Action and Version parameters are sent.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.services.cloudformation.model.CreateUploadBucketRequest;
import com.amazonaws.transform.Marshaller;

/**
 * Create upload bucket request marshaller
 */
public class CreateUploadBucketRequestMarshaller
    implements
    Marshaller<Request<CreateUploadBucketRequest>, CreateUploadBucketRequest> {

  @Override
  public Request<CreateUploadBucketRequest> marshall(
      CreateUploadBucketRequest createUploadBucketRequest) {

    // A null request is still rejected with a client-side exception, even though no field of it is
    // read.
    if (createUploadBucketRequest == null) {
      throw new SdkClientException(
          "Invalid argument passed to marshall(...)");
    }

    Request<CreateUploadBucketRequest> request = new DefaultRequest<CreateUploadBucketRequest>(
        createUploadBucketRequest, "AmazonCloudFormation");
    request.addParameter("Action", "CreateUploadBucket");
    request.addParameter("Version", "2010-05-15");
    request.setHttpMethod(HttpMethodName.POST);

    return request;
  }
}
